package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import cn.com.broadlink.sdk.data.controller.BLStdData;

/**
 * A device control action: the device (a sub-device names its gateway too), its type flag, the
 * params and values to set (contentInfo) and the extend JSON ({"name", "h5Extend"}).
 */
public class IFTActionDataDevice {

    public String endpointId;

    public String gatewayId;

    public int deviceTypeFlag;

    public String extend;

    public BLStdData contentInfo;

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public int getDeviceTypeFlag() {
        return deviceTypeFlag;
    }

    public void setDeviceTypeFlag(int deviceTypeFlag) {
        this.deviceTypeFlag = deviceTypeFlag;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public BLStdData getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(BLStdData contentInfo) {
        this.contentInfo = contentInfo;
    }
}
