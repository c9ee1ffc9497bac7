/*
 * Supplies HomepageShareDevPresenter instances for Dagger. It keeps a single endpoint manager
 * provider and reads it on every get call, passing the result to a new presenter, so each call
 * returns a separate presenter. The create method only wraps the constructor behind the Factory
 * type.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomepageShareDevPresenter_Factory implements Factory<HomepageShareDevPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public HomepageShareDevPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public HomepageShareDevPresenter get() {
    return new HomepageShareDevPresenter(endpointDataManagerProvider.get());
  }

  public static Factory<HomepageShareDevPresenter> create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomepageShareDevPresenter_Factory(endpointDataManagerProvider);
  }
}
