/*
 * Dagger factory for DeviceGroupAttrPresenter. It holds one provider for each dependency and
 * builds a fresh presenter on every get(), pulling the room and endpoint managers from those
 * providers at that moment.
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 添加分组Presenter
 */
public final class DeviceGroupAttrPresenter_Factory implements Factory<DeviceGroupAttrPresenter> {

    public final Provider<BLRoomDataManager>     roomDataManagerProvider;
    public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

    public DeviceGroupAttrPresenter_Factory(Provider<BLRoomDataManager> roomDataManagerProvider, Provider<BLEndpointDataManager> endpointDataManagerProvider) {
        this.roomDataManagerProvider = roomDataManagerProvider;
        this.endpointDataManagerProvider = endpointDataManagerProvider;
    }

    /**
     * The static entry point Dagger uses to build this factory from the two providers.
     */
    public static Factory<DeviceGroupAttrPresenter> create(Provider<BLRoomDataManager> roomDataManagerProvider, Provider<BLEndpointDataManager> endpointDataManagerProvider) {
        return new DeviceGroupAttrPresenter_Factory(roomDataManagerProvider, endpointDataManagerProvider);
    }

    /**
     * Builds a presenter directly from instances, without the providers.
     */
    public static DeviceGroupAttrPresenter newDeviceGroupAttrPresenter(BLRoomDataManager roomDataManager, BLEndpointDataManager endpointDataManagerProvider) {
        return new DeviceGroupAttrPresenter(roomDataManager, endpointDataManagerProvider);
    }

    @Override
    public DeviceGroupAttrPresenter get() {
        // No instance is cached, so each call returns a new presenter.
        return new DeviceGroupAttrPresenter(roomDataManagerProvider.get(), endpointDataManagerProvider.get());
    }
}
