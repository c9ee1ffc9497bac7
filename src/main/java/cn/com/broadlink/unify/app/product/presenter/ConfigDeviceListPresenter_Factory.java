/*
 * Dagger factory for the no-argument presenter: get() builds a new presenter on each call, and
 * create() returns the shared INSTANCE.
 */
package cn.com.broadlink.unify.app.product.presenter;

import dagger.internal.Factory;

public final class ConfigDeviceListPresenter_Factory implements Factory<ConfigDeviceListPresenter> {
  public static final ConfigDeviceListPresenter_Factory INSTANCE = new ConfigDeviceListPresenter_Factory();

  @Override
public ConfigDeviceListPresenter get() {  
    return new ConfigDeviceListPresenter();
  }

  public static Factory<ConfigDeviceListPresenter> create() {
    return INSTANCE;
  }
}
