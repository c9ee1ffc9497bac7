package cn.com.broadlink.unify.app.device.common;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

/**
 * Names of the family's devices, read from the endpoint data manager.
 */
public class BLEndpointNameFactory {

    public BLEndpointDataManager mEndpointDataManager;

    public BLEndpointNameFactory(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }
}
