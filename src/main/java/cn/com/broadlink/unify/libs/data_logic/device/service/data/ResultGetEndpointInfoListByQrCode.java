package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

/**
 * The devices a share QR code offers. Status -2009 means the code has expired.
 */
public class ResultGetEndpointInfoListByQrCode extends BaseResult {

    public List<BLEndpointInfo> data;

    public List<BLEndpointInfo> getData() {
        return data;
    }

    public void setData(List<BLEndpointInfo> data) {
        this.data = data;
    }
}
