/*
 * Declares a subcomponent that injects SubDeviceListActivity and binds its builder as the factory
 * for that activity.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.SubDeviceListActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_SubDeviceListActivity {
  /**
   * The builder serves as the factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      SubDeviceListActivitySubcomponent.Builder builder);

  public interface SubDeviceListActivitySubcomponent extends AndroidInjector<SubDeviceListActivity> {
    abstract class Builder extends AndroidInjector.Builder<SubDeviceListActivity> {
    }
  }
}
