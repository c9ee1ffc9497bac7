/*
 * Holder for a group member's endpoint id, carried two ways: Parcelable for Android hand-offs, and
 * Serializable because BLEndpointInfo's groupdevice column is stored with Java serialization.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One member device of a device group.
 */
public class BLGroupItemInfo implements Parcelable, Serializable {

    public String endpointId;

    public BLGroupItemInfo() {
    }

    protected BLGroupItemInfo(Parcel in) {
        // Mirror of writeToParcel: one string out, the same string back in.
        endpointId = in.readString();
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endpointId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passed to createTypedArrayList when a BLEndpointInfo is read back from a Parcel.
     */
    public static final Creator<BLGroupItemInfo> CREATOR = new Creator<BLGroupItemInfo>() {
        @Override
        public BLGroupItemInfo createFromParcel(Parcel in) {
            return new BLGroupItemInfo(in);
        }

        @Override
        public BLGroupItemInfo[] newArray(int size) {
            return new BLGroupItemInfo[size];
        }
    };
}
