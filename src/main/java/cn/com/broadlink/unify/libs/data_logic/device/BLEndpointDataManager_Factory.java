/*
 * Dagger factory for BLEndpointDataManager: create() and the constructor only store the provider,
 * and no service is fetched until get() runs, which pulls one from the provider per call.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new BLEndpointDataManager on every get(), over the service the provider gives.
 */
public final class BLEndpointDataManager_Factory implements Factory<BLEndpointDataManager> {
  public final Provider<EndpointServiceAPI> serviceAPIProvider;

  public BLEndpointDataManager_Factory(Provider<EndpointServiceAPI> serviceAPIProvider) {
    this.serviceAPIProvider = serviceAPIProvider;
  }

  public static BLEndpointDataManager_Factory create(Provider<EndpointServiceAPI> serviceAPIProvider) {
    return new BLEndpointDataManager_Factory(serviceAPIProvider);
  }

  @Override
  public BLEndpointDataManager get() {
    // Whether successive managers share one service depends on the provider's scope, not on this
    // factory.
    return new BLEndpointDataManager(serviceAPIProvider.get());
  }
}
