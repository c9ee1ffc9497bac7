/*
 * Plain channel record with a name and an id that can be passed in a Parcel. writeToParcel writes
 * the name and then the id, and the Parcel constructor reads them back in the same order; swapping
 * either order would exchange the two fields. CREATOR is the hook Android uses to rebuild Channel
 * objects and arrays.
 */
package roku.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于描述Channel信息的简洁版 JavaBean.
 */
public class Channel implements Parcelable {

    public String name;

    public String id;

    public Channel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 写属性
        dest.writeString(this.name);
        dest.writeString(this.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 读属性顺序务必跟写一致
     */
    public Channel(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator() {
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

}
