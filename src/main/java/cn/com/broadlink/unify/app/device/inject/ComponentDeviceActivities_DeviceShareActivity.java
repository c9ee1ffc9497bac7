/*
 * Declares the subcomponent that injects DeviceShareActivity and binds its builder as the injector
 * factory for that activity.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceShareActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceShareActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceShareActivitySubcomponent.Builder builder);

  public interface DeviceShareActivitySubcomponent extends AndroidInjector<DeviceShareActivity> {
    /**
     * Everything needed comes from AndroidInjector.Builder; the activity is passed through
     * seedInstance.
     */
    abstract class Builder extends AndroidInjector.Builder<DeviceShareActivity> {
    }
  }
}
