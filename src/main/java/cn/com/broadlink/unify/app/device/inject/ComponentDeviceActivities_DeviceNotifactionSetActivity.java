/*
 * Despite the NotifactionSet name, binds DeviceIFTTTListActivity to a subcomponent whose builder
 * serves as its injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceIFTTTListActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceNotifactionSetActivity {
  /**
   * Typed as a factory because AndroidInjector.Builder implements AndroidInjector.Factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceIFTTTListActivitySubcomponent.Builder builder);

  public interface DeviceIFTTTListActivitySubcomponent extends AndroidInjector<DeviceIFTTTListActivity> {
    abstract class Builder extends AndroidInjector.Builder<DeviceIFTTTListActivity> {
    }
  }
}
