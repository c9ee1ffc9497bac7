/*
 * Dagger factory for GroupDeviceListSelectPresenter. It keeps the endpoint and room manager
 * providers and makes a new presenter on each get().
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 设备分组中设备列表Presenter
 */

public final class GroupDeviceListSelectPresenter_Factory implements Factory<GroupDeviceListSelectPresenter> {

    public final Provider<BLEndpointDataManager> endpointDataManagerProvider;
    public final Provider<BLRoomDataManager>     roomDataManagerProvider;

    public GroupDeviceListSelectPresenter_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider, Provider<BLRoomDataManager> roomDataManagerProvider) {
        this.endpointDataManagerProvider = endpointDataManagerProvider;
        this.roomDataManagerProvider = roomDataManagerProvider;
    }

    /**
     * The static constructor Dagger calls with the two providers, in the endpoint-then-room order
     * the presenter constructor expects.
     */
    public static Factory<GroupDeviceListSelectPresenter> create(Provider<BLEndpointDataManager> endpointDataManagerProvider, Provider<BLRoomDataManager> roomDataManagerProvider) {
        return new GroupDeviceListSelectPresenter_Factory(endpointDataManagerProvider, roomDataManagerProvider);
    }

    @Override
    public GroupDeviceListSelectPresenter get() {
        // A new presenter is created on each call, with dependencies pulled fresh from the
        // providers.
        return new GroupDeviceListSelectPresenter(endpointDataManagerProvider.get(), roomDataManagerProvider.get());
    }
}
