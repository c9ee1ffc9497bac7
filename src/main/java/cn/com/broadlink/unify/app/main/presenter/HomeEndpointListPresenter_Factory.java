/*
 * Dagger factory that builds a new HomeEndpointListPresenter on each get(), passing it a data
 * manager taken from the provider.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeEndpointListPresenter_Factory implements Factory<HomeEndpointListPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public HomeEndpointListPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public HomeEndpointListPresenter get() {
    // The data manager is read from the provider on each call, not when the factory is
    // constructed.
    return new HomeEndpointListPresenter(endpointDataManagerProvider.get());
  }

  /**
   * Static entry point that wraps the provider in a new factory.
   */
  public static Factory<HomeEndpointListPresenter> create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomeEndpointListPresenter_Factory(endpointDataManagerProvider);
  }
}
