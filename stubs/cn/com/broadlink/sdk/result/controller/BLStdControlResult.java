package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLStdData;

/**
 * Stand-in for the vendor device SDK (not served): the answer of a standard control, holding the
 * device's values of the params asked for or written.
 */
public class BLStdControlResult extends BLBaseResult {

    private BLStdData data;

    public BLStdData getData() {
        return data;
    }

    public void setData(BLStdData data) {
        this.data = data;
    }
}
