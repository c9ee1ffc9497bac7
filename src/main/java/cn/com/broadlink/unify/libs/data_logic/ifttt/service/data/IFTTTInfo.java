package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * A linkage (IFTTT rule): name, switch (enable 1 = on), what fires it (characteristicinfo JSON),
 * its actions and display settings (extend JSON).
 */
public class IFTTTInfo implements Serializable {

    public String ruleid;

    public String rulename;

    public int enable;

    public String characteristicinfo;

    public List<IFTActionData> actions;

    public String extend;

    public String getRuleid() {
        return ruleid;
    }

    public void setRuleid(String ruleid) {
        this.ruleid = ruleid;
    }

    public String getRulename() {
        return rulename;
    }

    public void setRulename(String rulename) {
        this.rulename = rulename;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getCharacteristicinfo() {
        return characteristicinfo;
    }

    public void setCharacteristicinfo(String characteristicinfo) {
        this.characteristicinfo = characteristicinfo;
    }

    public List<IFTActionData> getActions() {
        return actions;
    }

    public void setActions(List<IFTActionData> actions) {
        this.actions = actions;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /** What fires the linkage; an empty one when there is none. */
    public IFTCharacteristicInfo characteristicData() {
        IFTCharacteristicInfo info = TextUtils.isEmpty(characteristicinfo) ? null : JSON.parseObject(characteristicinfo, IFTCharacteristicInfo.class);
        return info != null ? info : new IFTCharacteristicInfo();
    }

    /** Display settings; null when there are none. */
    public IFTTTExtendInfo extendInfo() {
        return TextUtils.isEmpty(extend) ? null : JSON.parseObject(extend, IFTTTExtendInfo.class);
    }
}
