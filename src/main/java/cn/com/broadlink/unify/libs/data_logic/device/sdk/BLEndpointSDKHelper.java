package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Device control and probing through the SDK.
 */
public class BLEndpointSDKHelper {

    /**
     * Controls the endpoint. The device is handed to the SDK first; a sub-device is reached through
     * its gateway.
     */
    public static BLStdControlResult dnaCtrl(BLEndpointInfo endpointInfo, BLStdControlParam param) {
        BLLet.Controller.addDevice(EndpointUtils.endpointInfo2Device(endpointInfo));
        if (TextUtils.isEmpty(endpointInfo.getGatewayId())) {
            return dnaCtrl(endpointInfo.getEndpointId(), null, param);
        }
        return dnaCtrl(endpointInfo.getGatewayId(), endpointInfo.getEndpointId(), param);
    }

    /** Controls a device the SDK already knows; subDid names a sub-device behind did. */
    public static BLStdControlResult dnaCtrl(String did, String subDid, BLStdControlParam param) {
        return BLLet.Controller.dnaControl(did, subDid, param);
    }

    /** The devices the LAN probe currently sees. */
    public static List<BLDNADevice> localDeviceList() {
        List<BLDNADevice> list = BLLet.Controller.queryProbeList();
        return list != null ? list : new ArrayList<BLDNADevice>();
    }
}
