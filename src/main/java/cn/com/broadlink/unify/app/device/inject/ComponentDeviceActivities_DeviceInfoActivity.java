/*
 * Declares the subcomponent for DeviceInfoActivity and binds its builder as the factory that
 * injects that activity.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceInfoActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceInfoActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceInfoActivitySubcomponent.Builder builder);

  public interface DeviceInfoActivitySubcomponent extends AndroidInjector<DeviceInfoActivity> {
    /**
     * Relies entirely on AndroidInjector.Builder; the activity instance is given through
     * seedInstance.
     */
    abstract class Builder extends AndroidInjector.Builder<DeviceInfoActivity> {
    }
  }
}
