package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.List;

/**
 * Keeps the orders the user made on the device list editor's pages until they are saved: per
 * room, per group, the order of the groups and the order of the IR devices. A getter answers
 * null while that list was not reordered.
 */
public interface IRoomEndpointsModifyProvider {

    List<BLEndpointInfo> getCacheEditEndpointOrderList(String roomId);

    void addEditEndpointOrderList(String roomId, List<BLEndpointInfo> endpointInfos);

    List<BLEndpointInfo> getCacheGroupEndpointOrderList(CharSequence groupName);

    void addGroupEndpointOrderList(CharSequence groupName, List<BLEndpointInfo> endpointInfos);

    List<DeviceGroupInfo> getEditGroupList();

    void addEditGroupOrderList(List<DeviceGroupInfo> groupInfos);

    List<IRDeviceInfo> getCacheEditIrDeviceOrderList();

    void addEditIrDeviceOrderList(List<IRDeviceInfo> deviceInfos);

    /** The devices were deleted: they leave every kept order. */
    void removeCacheEndpoint(List<BLEndpointInfo> endpointInfos);
}
