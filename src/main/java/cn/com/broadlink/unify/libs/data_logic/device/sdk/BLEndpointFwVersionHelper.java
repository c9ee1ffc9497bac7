package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataFwVersionList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Firmware versions of a device: the one it runs (SDK), the ones the cloud offers for its type,
 * and the update itself. All calls block.
 */
public class BLEndpointFwVersionHelper {

    /** Set by exitUpdate: a running update stops waiting for the device. */
    private volatile boolean mExit;

    public BLFirmwareVersionResult queryFwVersion(BLEndpointInfo endpointInfo) {
        return BLLet.Controller.queryFirmwareVersion(endpointInfo.getEndpointId());
    }

    /** Stops waiting for a running update. */
    public void exitUpdate() {
        mExit = true;
    }

    /** The versions the cloud offers for the device type; empty when it cannot be asked. */
    public ArrayList<BLFwVersionInfo> queryCloudFwVersion(String currentVersion, int type) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        body.put("version", currentVersion);
        try {
            BaseDataResult<DataFwVersionList> result = new EndpointServiceAPI().service().firmwareList(body).blockingFirst();
            if (result != null && result.isSuccess()) {
                DataFwVersionList data = result.dataInfo(DataFwVersionList.class);
                if (data != null && data.getVersions() != null) {
                    return data.getVersions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /** The highest version of the list (versions are whole numbers); null for an empty list. */
    public BLFwVersionInfo isCloudMaxNewFwVersion(ArrayList<BLFwVersionInfo> versions) {
        BLFwVersionInfo max = null;
        for (BLFwVersionInfo info : versions) {
            if (max == null || Integer.parseInt(info.getVersion()) > Integer.parseInt(max.getVersion())) {
                max = info;
            }
        }
        return max;
    }

    /** Whether the device already runs the new version (or a later one). */
    public boolean isUpdateNewFwVersion(int newVersion, int currentVersion) {
        return currentVersion >= newVersion;
    }

    public BLFirmwareVersionResult updateFwVersion(BLEndpointInfo endpointInfo, BLFwVersionInfo versionInfo, int timeoutMs) {
        BLFirmwareVersionResult current = queryFwVersion(endpointInfo);
        if (current == null || !current.succeed()) {
            return failed(current == null ? -1 : current.getStatus());
        }
        return updateFwVersionByUrl(endpointInfo, versionInfo.getUrl(), current.getVersion(), timeoutMs);
    }

    /**
     * Has the device fetch the firmware at url, then reads its version once a second until it
     * differs from currentVersion. Fails when the device refuses, the time runs out or exitUpdate
     * is called.
     */
    public BLFirmwareVersionResult updateFwVersionByUrl(BLEndpointInfo endpointInfo, String url, String currentVersion, int timeoutMs) {
        mExit = false;
        BLBaseResult start = BLLet.Controller.updateFirmware(endpointInfo.getEndpointId(), url);
        if (start == null || !start.succeed()) {
            return failed(start == null ? -1 : start.getStatus());
        }
        long end = System.currentTimeMillis() + timeoutMs;
        while (!mExit && System.currentTimeMillis() < end) {
            BLFirmwareVersionResult result = queryFwVersion(endpointInfo);
            if (result != null && result.succeed() && !result.getVersion().equals(currentVersion)) {
                return result;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
        }
        return failed(-1);
    }

    private static BLFirmwareVersionResult failed(int status) {
        BLFirmwareVersionResult result = new BLFirmwareVersionResult();
        result.setStatus(status);
        result.setMsg("firmware update failed");
        return result;
    }
}
