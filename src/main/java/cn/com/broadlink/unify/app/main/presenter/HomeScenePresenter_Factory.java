/*
 * Supplies HomeScenePresenter instances for Dagger. The constructor and create only keep the
 * endpoint and room manager providers. Each get call reads both providers and hands the results to
 * a new presenter, so every call yields a separate instance.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeScenePresenter_Factory implements Factory<HomeScenePresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public HomeScenePresenter_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  @Override
  public HomeScenePresenter get() {
    // The argument order must match the HomeScenePresenter constructor: endpoint manager first,
    // then room manager.
    return new HomeScenePresenter(
        endpointDataManagerProvider.get(), roomDataManagerProvider.get());
  }

  public static Factory<HomeScenePresenter> create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new HomeScenePresenter_Factory(endpointDataManagerProvider, roomDataManagerProvider);
  }
}
