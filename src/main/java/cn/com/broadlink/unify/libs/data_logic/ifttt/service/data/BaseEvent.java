package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.io.Serializable;

/**
 * A linkage trigger or condition. type 0: a device property (idev_did names the device), 1: a
 * time, 2: weather or sun state (ikey "weather" or "sunstate"). ikey names the property,
 * trend_type how it is compared (0 rises, 1 drops, 2 above, 3 below, 4 equals) with ref_value,
 * keeptime the seconds it has to hold.
 */
public class BaseEvent implements Serializable {

    public int type;

    public String ikey;

    public int trend_type;

    public int ref_value;

    public int keeptime;

    public String idev_did;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIkey() {
        return ikey;
    }

    public void setIkey(String ikey) {
        this.ikey = ikey;
    }

    public int getTrend_type() {
        return trend_type;
    }

    public void setTrend_type(int trend_type) {
        this.trend_type = trend_type;
    }

    public int getRef_value() {
        return ref_value;
    }

    public void setRef_value(int ref_value) {
        this.ref_value = ref_value;
    }

    public int getKeeptime() {
        return keeptime;
    }

    public void setKeeptime(int keeptime) {
        this.keeptime = keeptime;
    }

    public String getIdev_did() {
        return idev_did;
    }

    public void setIdev_did(String idev_did) {
        this.idev_did = idev_did;
    }
}
