/*
 * Dagger factory that takes a BLEndpointDataManager from its provider on each get() and builds a
 * new DeviceGroupListSetPresenter with it. Unlike the no-argument factories, create() returns a
 * new factory on every call.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceGroupListSetPresenter_Factory implements Factory<DeviceGroupListSetPresenter> {
  public final Provider<BLEndpointDataManager> dataManagerProvider;

  public DeviceGroupListSetPresenter_Factory(
      Provider<BLEndpointDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
public DeviceGroupListSetPresenter get() {  
    return new DeviceGroupListSetPresenter(dataManagerProvider.get());
  }

  public static Factory<DeviceGroupListSetPresenter> create(
      Provider<BLEndpointDataManager> dataManagerProvider) {
    return new DeviceGroupListSetPresenter_Factory(dataManagerProvider);
  }
}
