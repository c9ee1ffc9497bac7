/*
 * Pairs DeviceGroupListSetActivity with its own subcomponent, whose builder is bound as the
 * injector factory for that activity.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceGroupListSetActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceGroupListSetActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceGroupListSetActivitySubcomponent.Builder builder);

  public interface DeviceGroupListSetActivitySubcomponent extends AndroidInjector<DeviceGroupListSetActivity> {
    /**
     * Empty body: the activity is supplied through the inherited seedInstance before build creates
     * the subcomponent.
     */
    abstract class Builder extends AndroidInjector.Builder<DeviceGroupListSetActivity> {
    }
  }
}
