/*
 * Parcelable holder for an appliance's name, its only field; the Parcel constructor and
 * writeToParcel must keep reading and writing that one string in step.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An appliance a device load is set to (e.g. what a socket channel powers).
 */
public class BLDevApplianceInfo implements Parcelable {

    public String name;

    public BLDevApplianceInfo() {
    }

    protected BLDevApplianceInfo(Parcel in) {
        // Reads the single string writeToParcel wrote; a null name comes back as null.
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    public static final Creator<BLDevApplianceInfo> CREATOR = new Creator<BLDevApplianceInfo>() {
        @Override
        public BLDevApplianceInfo createFromParcel(Parcel in) {
            return new BLDevApplianceInfo(in);
        }

        @Override
        public BLDevApplianceInfo[] newArray(int size) {
            return new BLDevApplianceInfo[size];
        }
    };
}
