package cn.com.broadlink.unify.libs.data_logic.device.intfs.callback;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;

/**
 * Progress and result of looking for a freshly configured device.
 */
public interface IDevConfigListener {

    /** The devices found; an empty list when the scan timed out. */
    void onConfigResult(ArrayList<BLDNADevice> devices);

    /** Percent of the scan time used. */
    void onConfigProgress(int progress);
}
