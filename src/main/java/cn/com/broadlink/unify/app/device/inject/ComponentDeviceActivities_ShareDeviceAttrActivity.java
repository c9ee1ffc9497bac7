/*
 * Pairs ShareDeviceAttrActivity with a subcomponent that injects it and exposes the builder as its
 * injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.ShareDeviceAttrActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_ShareDeviceAttrActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ShareDeviceAttrActivitySubcomponent.Builder builder);

  public interface ShareDeviceAttrActivitySubcomponent extends AndroidInjector<ShareDeviceAttrActivity> {
    /**
     * Declares nothing itself; seedInstance and build are inherited from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<ShareDeviceAttrActivity> {
    }
  }
}
