/*
 * Dagger factory for the no-argument presenter: get() builds a new presenter on each call, and
 * create() returns the shared INSTANCE.
 */
package cn.com.broadlink.unify.app.product.presenter;

import dagger.internal.Factory;

public final class DeviceSmartConfigWifiInfoPresenter_Factory implements Factory<DeviceSmartConfigWifiInfoPresenter> {
  public static final DeviceSmartConfigWifiInfoPresenter_Factory INSTANCE = new DeviceSmartConfigWifiInfoPresenter_Factory();

  @Override
public DeviceSmartConfigWifiInfoPresenter get() {  
    return new DeviceSmartConfigWifiInfoPresenter();
  }

  public static Factory<DeviceSmartConfigWifiInfoPresenter> create() {
    return INSTANCE;
  }
}
