package cn.com.broadlink.unify.libs.data_logic.device.intfs;

import cn.com.broadlink.sdk.data.controller.BLStdData;

/**
 * Snapshots of device states (the params and values a device reports).
 */
public interface IEndpointSnapshotModel {

    interface IEndpointStatusChangerListener {
        void onStatusChange(String endpointId, BLStdData data);
    }
}
