package cn.com.broadlink.unify.libs.data_logic.device;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;

/**
 * Starts and stops the device SDK for the server the app uses.
 */
public class BLEndpointAPI {

    /** Starts the SDK with the server's licence values; a null server starts it without them. */
    public static void init(ServiceBaseInfo serviceInfo, BLConfigParam configParam) {
        BLLet.init(BLAppUtils.getApp(),
                serviceInfo != null ? serviceInfo.getLicense() : null,
                serviceInfo != null ? serviceInfo.getLicenseId() : null,
                serviceInfo != null ? serviceInfo.getCompanyId() : null,
                configParam);
    }

    public static void destroy() {
        BLLet.finish();
    }
}
