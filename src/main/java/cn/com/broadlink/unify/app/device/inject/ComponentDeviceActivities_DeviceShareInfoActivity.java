/*
 * Gives DeviceShareInfoActivity a subcomponent that injects it, with the builder bound as that
 * activity's injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceShareInfoActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceShareInfoActivity {
  /**
   * AndroidInjector.Builder implements AndroidInjector.Factory, so this builder can be returned
   * unchanged.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceShareInfoActivitySubcomponent.Builder builder);

  public interface DeviceShareInfoActivitySubcomponent extends AndroidInjector<DeviceShareInfoActivity> {
    abstract class Builder extends AndroidInjector.Builder<DeviceShareInfoActivity> {
    }
  }
}
