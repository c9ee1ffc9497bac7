package cn.com.broadlink.unify.libs.data_logic.product.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A product's profile (the JSON a product record carries). srvs lists the product's services as
 * "category.protocol" strings (e.g. "lamp.1", the protocol may hold dots itself); issubdev is 1
 * for a device that joins through a gateway; subprotocols lists the protocols of the sub-devices a
 * gateway takes; lock is 1 when the device can be locked; groups are the device's loads; suids its
 * sub-units, each with its interfaces (intfs: name -> definition).
 */
public class BLProductProfileInfo {

    public List<String> srvs;

    public int issubdev;

    public List<String> subprotocols;

    public int lock;

    public List<GroupInfo> groups;

    public List<SuidInfo> suids;

    public List<String> getSrvs() {
        return srvs;
    }

    public void setSrvs(List<String> srvs) {
        this.srvs = srvs;
    }

    public int getIssubdev() {
        return issubdev;
    }

    public void setIssubdev(int issubdev) {
        this.issubdev = issubdev;
    }

    public List<String> getSubprotocols() {
        return subprotocols;
    }

    public void setSubprotocols(List<String> subprotocols) {
        this.subprotocols = subprotocols;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public List<GroupInfo> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupInfo> groups) {
        this.groups = groups;
    }

    public List<SuidInfo> getSuids() {
        return suids;
    }

    public void setSuids(List<SuidInfo> suids) {
        this.suids = suids;
    }

    /** One load of the device (e.g. a socket channel). */
    public static class GroupInfo implements Parcelable {

        public GroupInfo() {
        }

        protected GroupInfo(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
            @Override
            public GroupInfo createFromParcel(Parcel in) {
                return new GroupInfo(in);
            }

            @Override
            public GroupInfo[] newArray(int size) {
                return new GroupInfo[size];
            }
        };
    }

    /** One sub-unit of the device and the interfaces it offers. */
    public static class SuidInfo {

        public Map<String, Object> intfs;

        public Map<String, Object> getIntfs() {
            return intfs;
        }

        public void setIntfs(Map<String, Object> intfs) {
            this.intfs = intfs;
        }

        /** The interface names; empty when the unit lists none. */
        @JSONField(serialize = false)
        public List<String> getIntfsList() {
            return intfs == null ? new ArrayList<String>() : new ArrayList<>(intfs.keySet());
        }
    }
}
