package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

/**
 * Stand-in for the vendor device SDK (not served): the control key and terminal id a device gives
 * the phone when paired.
 */
public class BLPairResult extends BLBaseResult {

    private String key;

    private int id;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
