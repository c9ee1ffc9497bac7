/*
 * Despite the ApplianceSet name, ties DeviceGroupSetActivity to a subcomponent that injects it.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceGroupSetActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceApplianceSetActivity {
  /**
   * AndroidInjector.Builder implements AndroidInjector.Factory, so the builder can serve as the
   * returned factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceGroupSetActivitySubcomponent.Builder builder);

  public interface DeviceGroupSetActivitySubcomponent extends AndroidInjector<DeviceGroupSetActivity> {
    abstract class Builder extends AndroidInjector.Builder<DeviceGroupSetActivity> {
    }
  }
}
