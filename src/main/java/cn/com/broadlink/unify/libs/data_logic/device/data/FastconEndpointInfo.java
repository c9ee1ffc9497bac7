/*
 * Parcelable data holder for a device seen through a gateway's fastcon scan, carrying three
 * strings with getters and setters. Parceling is symmetric: writeToParcel and the Parcel
 * constructor walk the fields in one fixed order, and CREATOR ties them together for the Android
 * runtime.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device found through a gateway's fastcon scan: its did, product id and the gateway (pDid).
 * Parcelable, as it travels in the device lists handed to the add-device screens.
 */
public class FastconEndpointInfo implements Parcelable {

    public String did;

    public String pid;

    public String pDid;

    public FastconEndpointInfo() {
    }

    /**
     * Reads in the order writeToParcel writes (did, pid, pDid); a new field must go at the same
     * spot in both, or values shift into the wrong fields.
     */
    protected FastconEndpointInfo(Parcel in) {
        did = in.readString();
        pid = in.readString();
        pDid = in.readString();
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getpDid() {
        return pDid;
    }

    public void setpDid(String pDid) {
        this.pDid = pDid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(pid);
        dest.writeString(pDid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FastconEndpointInfo> CREATOR = new Creator<FastconEndpointInfo>() {
        @Override
        public FastconEndpointInfo createFromParcel(Parcel in) {
            return new FastconEndpointInfo(in);
        }

        @Override
        public FastconEndpointInfo[] newArray(int size) {
            return new FastconEndpointInfo[size];
        }
    };
}
