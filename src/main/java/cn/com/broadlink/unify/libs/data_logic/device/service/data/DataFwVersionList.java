package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;

import java.util.ArrayList;

/**
 * The firmware versions the cloud offers for a device type.
 */
public class DataFwVersionList {

    public ArrayList<BLFwVersionInfo> versions;

    public ArrayList<BLFwVersionInfo> getVersions() {
        return versions;
    }

    public void setVersions(ArrayList<BLFwVersionInfo> versions) {
        this.versions = versions;
    }
}
