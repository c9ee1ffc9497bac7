/*
 * Ties DeviceSNInputActivity to its own subcomponent and binds that subcomponent's builder as the
 * activity's injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceSNInputActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceSNInputActivity {
  /**
   * Works as a factory because AndroidInjector.Builder implements AndroidInjector.Factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceSNInputActivitySubcomponent.Builder builder);

  public interface DeviceSNInputActivitySubcomponent extends AndroidInjector<DeviceSNInputActivity> {
    abstract class Builder extends AndroidInjector.Builder<DeviceSNInputActivity> {
    }
  }
}
