/*
 * Despite the NotificationAdd name, binds DeviceIFTTTModifyActivity to a subcomponent whose
 * builder serves as its injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceIFTTTModifyActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceNotificationAddActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceIFTTTModifyActivitySubcomponent.Builder builder);

  public interface DeviceIFTTTModifyActivitySubcomponent extends AndroidInjector<DeviceIFTTTModifyActivity> {
    /**
     * Adds nothing; seedInstance and build are inherited from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<DeviceIFTTTModifyActivity> {
    }
  }
}
