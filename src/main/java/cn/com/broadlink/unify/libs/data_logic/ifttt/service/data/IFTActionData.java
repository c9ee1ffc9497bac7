package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * A linkage action: its type ("devControl", "sceneControl" or "notify") and its data as JSON
 * (IFTActionDataDevice, IFTActionDataScene...).
 */
public class IFTActionData implements Serializable {

    public String type;

    public String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataInfo(Object dataInfo) {
        this.data = JSON.toJSONString(dataInfo);
    }

    /** The data parsed as the given class. */
    public <T> T dataInfo(Class<T> cls) {
        return JSON.parseObject(data, cls);
    }
}
