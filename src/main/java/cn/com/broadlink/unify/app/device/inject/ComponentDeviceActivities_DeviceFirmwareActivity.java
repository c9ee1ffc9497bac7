/*
 * Declares a subcomponent that injects DeviceFirmwareActivity and a binding that hands out its
 * builder as an AndroidInjector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceFirmwareActivity {
  /**
   * The builder is accepted as a factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceFirmwareActivitySubcomponent.Builder builder);

  public interface DeviceFirmwareActivitySubcomponent extends AndroidInjector<DeviceFirmwareActivity> {
    abstract class Builder extends AndroidInjector.Builder<DeviceFirmwareActivity> {
    }
  }
}
