/*
 * Forwards sub-device joins to the SDK through one lazily created shared helper; the join call
 * runs on the caller's thread and blocks until the SDK answers.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

/**
 * Joins sub-devices to gateways through the SDK.
 */
public class BLGetwayEndpointHelper {

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built instance.
     */
    private static volatile BLGetwayEndpointHelper sInstance;

    public static BLGetwayEndpointHelper getInstance() {
        if (sInstance == null) {
            synchronized (BLGetwayEndpointHelper.class) {
                // Checked again under the lock so that two racing first callers build only one
                // helper.
                if (sInstance == null) {
                    sInstance = new BLGetwayEndpointHelper();
                }
            }
        }
        return sInstance;
    }

    /** Asks the gateway to take the sub-device. Blocks. */
    public BLBaseResult addSubDevToGetway(String gatewayDid, BLDNADevice subDev) {
        return BLLet.Controller.subDevAdd(gatewayDid, subDev);
    }
}
