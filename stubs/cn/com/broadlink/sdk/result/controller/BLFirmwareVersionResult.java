package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

/**
 * Stand-in for the vendor device SDK (not served): a device firmware version (a number written as text).
 */
public class BLFirmwareVersionResult extends BLBaseResult {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
