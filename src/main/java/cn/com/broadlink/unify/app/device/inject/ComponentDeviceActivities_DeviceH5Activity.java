/*
 * Gives DeviceH5Activity a subcomponent that injects it and binds the subcomponent builder as its
 * injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceH5Activity {
  /**
   * Returning the builder works because AndroidInjector.Builder is an AndroidInjector.Factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceH5ActivitySubcomponent.Builder builder);

  public interface DeviceH5ActivitySubcomponent extends AndroidInjector<DeviceH5Activity> {
    abstract class Builder extends AndroidInjector.Builder<DeviceH5Activity> {
    }
  }
}
