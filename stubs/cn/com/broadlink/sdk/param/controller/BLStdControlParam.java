package cn.com.broadlink.sdk.param.controller;

import cn.com.broadlink.sdk.data.controller.BLStdData;

/**
 * Stand-in for the vendor device SDK (not served): a standard control request. act "get" reads
 * the listed params (all of them when none is listed), act "set" writes params[i] = vals[i][0].
 */
public class BLStdControlParam extends BLStdData {

    private String act = "get";

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }
}
