/*
 * Holds one device group of the home list (its product id, display name and device count) and
 * carries it between screens as a Parcelable.
 */
package cn.com.broadlink.unify.app.main.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group of the home list: the family's devices of one product, shown together under one row
 * that switches them all.
 */
public class DeviceGroupInfo implements Parcelable {

    /** The product id the group's devices share. */
    public String pid;

    /**
     * The product's name, or the pid when the product has none, as DeviceGroupHelper sets it.
     */
    public String name;

    /**
     * How many of the given devices share the pid.
     */
    public int count;

    public DeviceGroupInfo() {
    }

    protected DeviceGroupInfo(Parcel in) {
        // Reads in the same order that writeToParcel writes (pid, name, count); changing one
        // without the other mixes up the fields.
        pid = in.readString();
        name = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceGroupInfo> CREATOR = new Creator<DeviceGroupInfo>() {
        @Override
        public DeviceGroupInfo createFromParcel(Parcel in) {
            return new DeviceGroupInfo(in);
        }

        @Override
        public DeviceGroupInfo[] newArray(int size) {
            return new DeviceGroupInfo[size];
        }
    };

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
