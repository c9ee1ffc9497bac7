package cn.com.broadlink.sdk.data.controller;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor device SDK (not served): the networks a device in AP mode sees.
 */
public class BLGetAPListResult extends BLBaseResult {

    private List<BLAPInfo> list = new ArrayList<>();

    public List<BLAPInfo> getList() {
        return list;
    }

    public void setList(List<BLAPInfo> list) {
        this.list = list;
    }
}
