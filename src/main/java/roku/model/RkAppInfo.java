package roku.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app installed on a Roku device: its ECP id (what /launch takes), its name, and the address
 * of the device it was listed by.
 */
public class RkAppInfo implements Parcelable {

    public String id;

    public String name;

    public String ip;

    public RkAppInfo() {
    }

    public RkAppInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.ip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.ip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RkAppInfo> CREATOR = new Parcelable.Creator<RkAppInfo>() {
        public RkAppInfo createFromParcel(Parcel in) {
            return new RkAppInfo(in);
        }

        public RkAppInfo[] newArray(int size) {
            return new RkAppInfo[size];
        }
    };
}
