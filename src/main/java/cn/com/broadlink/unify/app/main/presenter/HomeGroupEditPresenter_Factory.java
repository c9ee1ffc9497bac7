/*
 * Dagger factory that builds a new HomeGroupEditPresenter on each get(), with a data manager taken
 * from the provider.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeGroupEditPresenter_Factory implements Factory<HomeGroupEditPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public HomeGroupEditPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public HomeGroupEditPresenter get() {
    // The provider is read at get time, so each presenter gets whatever instance the provider
    // supplies then.
    return new HomeGroupEditPresenter(endpointDataManagerProvider.get());
  }

  /**
   * Static entry point that wraps the provider in a new factory.
   */
  public static Factory<HomeGroupEditPresenter> create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomeGroupEditPresenter_Factory(endpointDataManagerProvider);
  }
}
