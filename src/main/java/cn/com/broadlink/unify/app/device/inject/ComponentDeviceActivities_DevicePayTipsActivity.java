/*
 * Declares a subcomponent that injects DevicePayTipsActivity and binds its builder as the factory
 * for that activity.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DevicePayTipsActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DevicePayTipsActivity {
  /**
   * The builder argument satisfies the factory return type, since AndroidInjector.Builder
   * implements AndroidInjector.Factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DevicePayTipsActivitySubcomponent.Builder builder);

  public interface DevicePayTipsActivitySubcomponent extends AndroidInjector<DevicePayTipsActivity> {
    abstract class Builder extends AndroidInjector.Builder<DevicePayTipsActivity> {
    }
  }
}
