/*
 * Dagger factory for GroupTypePresenter. It holds providers for the endpoint and room data
 * managers, and each get() call asks both providers for an instance and passes them to the
 * presenter constructor. The static create method wraps a pair of providers in a new factory.
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupTypePresenter_Factory implements Factory<GroupTypePresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public GroupTypePresenter_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  @Override
  public GroupTypePresenter get() {
    // Each call builds a new presenter rather than returning a shared one.
    return new GroupTypePresenter(
        endpointDataManagerProvider.get(), roomDataManagerProvider.get());
  }

  public static Factory<GroupTypePresenter> create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new GroupTypePresenter_Factory(endpointDataManagerProvider, roomDataManagerProvider);
  }
}
