/*
 * Pairs DeviceQrCodeShareActivity with a subcomponent that injects it and exposes the subcomponent
 * builder as an injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceQrCodeShareActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceQrCodeShareActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceQrCodeShareActivitySubcomponent.Builder builder);

  public interface DeviceQrCodeShareActivitySubcomponent extends AndroidInjector<DeviceQrCodeShareActivity> {
    /**
     * Empty body: the inherited seedInstance takes the activity, and build produces the
     * subcomponent.
     */
    abstract class Builder extends AndroidInjector.Builder<DeviceQrCodeShareActivity> {
    }
  }
}
