package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

/**
 * Stand-in for the vendor device SDK (not served): the phone and email of the logged-in account
 * (either may be null).
 */
public class BLGetUserPhoneAndEmailResult extends BLBaseResult implements Parcelable {

    private String phone;

    private String email;

    public BLGetUserPhoneAndEmailResult() {
    }

    protected BLGetUserPhoneAndEmailResult(Parcel in) {
        setStatus(in.readInt());
        setMsg(in.readString());
        phone = in.readString();
        email = in.readString();
    }

    public static final Creator<BLGetUserPhoneAndEmailResult> CREATOR = new Creator<BLGetUserPhoneAndEmailResult>() {
        @Override
        public BLGetUserPhoneAndEmailResult createFromParcel(Parcel in) {
            return new BLGetUserPhoneAndEmailResult(in);
        }

        @Override
        public BLGetUserPhoneAndEmailResult[] newArray(int size) {
            return new BLGetUserPhoneAndEmailResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getStatus());
        dest.writeString(getMsg());
        dest.writeString(phone);
        dest.writeString(email);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
