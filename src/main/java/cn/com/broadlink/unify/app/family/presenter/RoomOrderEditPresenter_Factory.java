/*
 * Dagger factory for RoomOrderEditPresenter. It holds providers for the room and endpoint data
 * managers and, on each get, builds a new presenter from one instance of each. The constructor
 * takes the room manager first, matching the presenter's own parameter order.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomOrderEditPresenter_Factory implements Factory<RoomOrderEditPresenter> {
  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public RoomOrderEditPresenter_Factory(
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.roomDataManagerProvider = roomDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public RoomOrderEditPresenter get() {
    // Each call yields a fresh presenter; the argument order must match the presenter's
    // constructor, room manager first.
    return new RoomOrderEditPresenter(
        roomDataManagerProvider.get(), endpointDataManagerProvider.get());
  }

  public static Factory<RoomOrderEditPresenter> create(
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new RoomOrderEditPresenter_Factory(roomDataManagerProvider, endpointDataManagerProvider);
  }
}
