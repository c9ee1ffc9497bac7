/*
 * Dagger factory that builds a new SubDeviceListPresenter on every get call from whatever endpoint
 * data manager its provider returns at that moment.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubDeviceListPresenter_Factory
  implements Factory<SubDeviceListPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;
  
  public SubDeviceListPresenter_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }
  
  @Override
  public SubDeviceListPresenter get() {
    return new SubDeviceListPresenter(this.endpointDataManagerProvider.get());
  }
  
  /**
   * Only wraps the provider; nothing is resolved until get is called.
   */
  public static Factory<SubDeviceListPresenter> create(Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new SubDeviceListPresenter_Factory(endpointDataManagerProvider);
  }
}
