/*
 * Dagger factory that builds a new RoomAddPresenter on each get call, resolving the room data
 * manager from its provider when get runs.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomAddPresenter_Factory implements Factory<RoomAddPresenter> {
  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public RoomAddPresenter_Factory(
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  @Override
  public RoomAddPresenter get() {
    return new RoomAddPresenter(roomDataManagerProvider.get());
  }

  public static Factory<RoomAddPresenter> create(
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new RoomAddPresenter_Factory(roomDataManagerProvider);
  }
}
