/*
 * Dagger factory that builds a new RoomAddPresenter on each get call, passing it the
 * BLRoomDataManager that the provider returns at that moment. The static create method wraps a
 * provider in this factory.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomAddPresenter_Factory implements Factory<RoomAddPresenter> {
  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public RoomAddPresenter_Factory(Provider<BLRoomDataManager> roomDataManagerProvider) {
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
