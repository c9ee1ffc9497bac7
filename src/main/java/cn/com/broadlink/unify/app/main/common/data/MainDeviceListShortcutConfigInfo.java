package cn.com.broadlink.unify.app.main.common.data;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * One rule of the device list's shortcut file: the products it applies to and the action a tap
 * runs (its type and the data that goes with it).
 */
public class MainDeviceListShortcutConfigInfo {

    public List<String> supportPids = new ArrayList<>();

    public Action action;

    public List<String> getSupportPids() {
        return supportPids;
    }

    public void setSupportPids(List<String> supportPids) {
        this.supportPids = supportPids;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public static class Action {

        public String type;

        public Object data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        /** The data as the given class; null when there is none. */
        public <T> T dataInfo(Class<T> clazz) {
            if (data == null) {
                return null;
            }
            if (clazz.isInstance(data)) {
                return clazz.cast(data);
            }
            return JSON.parseObject(JSON.toJSONString(data), clazz);
        }
    }
}
