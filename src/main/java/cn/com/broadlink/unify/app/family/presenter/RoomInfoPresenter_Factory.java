/*
 * Dagger factory that builds a RoomInfoPresenter from two providers, one for endpoint data and one
 * for room data. Each call to get asks both providers for an instance and passes them to the
 * presenter's constructor, endpoint manager first.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomInfoPresenter_Factory implements Factory<RoomInfoPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public RoomInfoPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  @Override
  public RoomInfoPresenter get() {
    // A new presenter is built on every call, so instances are never shared unless the providers
    // themselves hand back shared managers.
    return new RoomInfoPresenter(endpointDataManagerProvider.get(), roomDataManagerProvider.get());
  }

  /**
   * Static entry point used by the injection graph; it just wraps the two providers in a new
   * factory.
   */
  public static Factory<RoomInfoPresenter> create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new RoomInfoPresenter_Factory(endpointDataManagerProvider, roomDataManagerProvider);
  }
}
