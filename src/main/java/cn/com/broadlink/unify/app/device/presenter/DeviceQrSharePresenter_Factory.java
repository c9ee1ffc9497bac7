/*
 * Dagger factory that builds a DeviceQrSharePresenter. It pulls one endpoint data manager from its
 * provider on each get call, so every call yields a new presenter instance.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceQrSharePresenter_Factory implements Factory<DeviceQrSharePresenter> {
  public final Provider<BLEndpointDataManager> blEndpointDataManagerProvider;
  
  public DeviceQrSharePresenter_Factory(Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
  }
  
  @Override
  public DeviceQrSharePresenter get() {
    // The provider is queried here rather than when the factory is made, so any scoping of the
    // data manager is decided by the provider.
    return new DeviceQrSharePresenter(this.blEndpointDataManagerProvider.get());
  }
  
  public static Factory<DeviceQrSharePresenter> create(Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    return new DeviceQrSharePresenter_Factory(blEndpointDataManagerProvider);
  }
}
