package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor device SDK (not served): nickname and icon of the users asked for
 * (unknown user ids are left out).
 */
public class BLGetUserInfoResult extends BLBaseResult {

    private List<UserInfo> info = new ArrayList<>();

    public List<UserInfo> getInfo() {
        return info;
    }

    public void setInfo(List<UserInfo> info) {
        this.info = info;
    }

    public static class UserInfo implements Parcelable {

        private String userid;

        private String nickname;

        private String icon;

        public UserInfo() {
        }

        protected UserInfo(Parcel in) {
            userid = in.readString();
            nickname = in.readString();
            icon = in.readString();
        }

        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel in) {
                return new UserInfo(in);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userid);
            dest.writeString(nickname);
            dest.writeString(icon);
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
