/*
 * Supplies BLEndpointNameFactory instances, passing each one the BLEndpointDataManager taken from
 * the provider given at construction.
 */
package cn.com.broadlink.unify.app.device.common;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BLEndpointNameFactory_Factory implements Factory<BLEndpointNameFactory> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public BLEndpointNameFactory_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public BLEndpointNameFactory get() {
    // Calls the provider again on every get(), so whether instances share a manager depends on
    // that provider.
    return new BLEndpointNameFactory(endpointDataManagerProvider.get());
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static Factory<BLEndpointNameFactory> create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new BLEndpointNameFactory_Factory(endpointDataManagerProvider);
  }
}
