/*
 * Ties DeviceAttrActivity to a subcomponent that injects it and exposes that subcomponent's
 * builder as an activity injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceAttrActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceAttrActivitySubcomponent.Builder builder);

  public interface DeviceAttrActivitySubcomponent extends AndroidInjector<DeviceAttrActivity> {
    /**
     * Adds no members; seedInstance and build come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<DeviceAttrActivity> {
    }
  }
}
