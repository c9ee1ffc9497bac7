/*
 * Dagger factory that builds a new DeviceAttrPresenter on every get. It pulls the endpoint and
 * room data managers from their providers at that moment. create only wraps the two providers; no
 * presenter instance is kept here.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceAttrPresenter_Factory implements Factory<DeviceAttrPresenter> {
  public final Provider<BLEndpointDataManager> dataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public DeviceAttrPresenter_Factory(Provider<BLEndpointDataManager> dataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  @Override
  public DeviceAttrPresenter get() {
    // The providers are read on each call, so any sharing of the managers depends on how the
    // providers are scoped.
    return new DeviceAttrPresenter(dataManagerProvider.get(), roomDataManagerProvider.get());
  }

  public static Factory<DeviceAttrPresenter> create(
      Provider<BLEndpointDataManager> dataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new DeviceAttrPresenter_Factory(dataManagerProvider, roomDataManagerProvider);
  }
}
