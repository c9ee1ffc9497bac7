package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.List;

/**
 * EventBus message: the family's IR device list changed. The list is null when receivers should
 * read the cache again.
 */
public class MessageIrDeviceListInfo {

    public List<IRDeviceInfo> irDeviceList;

    public MessageIrDeviceListInfo(List<IRDeviceInfo> irDeviceList) {
        this.irDeviceList = irDeviceList;
    }

    public List<IRDeviceInfo> getIrDeviceList() {
        return irDeviceList;
    }
}
