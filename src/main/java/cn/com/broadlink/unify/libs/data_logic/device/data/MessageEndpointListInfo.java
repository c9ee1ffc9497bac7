package cn.com.broadlink.unify.libs.data_logic.device.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

/**
 * EventBus message: the family's device list changed. The list is null when receivers should read
 * the cache again.
 */
public class MessageEndpointListInfo {

    public List<BLEndpointInfo> endpointList;

    public MessageEndpointListInfo(List<BLEndpointInfo> endpointList) {
        this.endpointList = endpointList;
    }

    public List<BLEndpointInfo> getEndpointList() {
        return endpointList;
    }
}
