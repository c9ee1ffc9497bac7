package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

/**
 * Stand-in for the vendor device SDK (not served): the answer of an AP-mode configuration: the did of the device that took the Wi-Fi settings.
 */
public class BLAPConfigResult extends BLBaseResult {

    private String did;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
