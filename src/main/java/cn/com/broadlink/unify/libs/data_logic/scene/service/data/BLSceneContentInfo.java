package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A scene command: its name, the params and values to set (cmdParamList), the seconds to wait
 * after it (delay) and the extend JSON (BLSceneContentExtendInfo).
 */
public class BLSceneContentInfo {

    public String name;

    public int delay;

    public String extend;

    public List<BLStdData> cmdParamList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public List<BLStdData> getCmdParamList() {
        return cmdParamList;
    }

    public void setCmdParamList(List<BLStdData> cmdParamList) {
        this.cmdParamList = cmdParamList;
    }

    /** The extend JSON parsed; null when there is none. */
    @JSONField(serialize = false)
    public BLSceneContentExtendInfo getExtendInfo() {
        return TextUtils.isEmpty(extend) ? null : JSON.parseObject(extend, BLSceneContentExtendInfo.class);
    }
}
