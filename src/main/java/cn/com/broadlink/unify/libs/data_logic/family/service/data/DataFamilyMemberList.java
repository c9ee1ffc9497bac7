/*
 * Holds the member list from a family's answer; each member is a Parcelable, so it can be passed
 * between Android components.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a family.
 */
public class DataFamilyMemberList {

    /**
     * Starts as an empty list, so reading it needs no null check unless it is later set to null.
     */
    public List<FamilyMember> familymember = new ArrayList<>();

    public List<FamilyMember> getFamilymember() {
        return familymember;
    }

    public void setFamilymember(List<FamilyMember> familymember) {
        this.familymember = familymember;
    }

    /** One member of the family, by user id. */
    public static class FamilyMember implements Parcelable {

        public String userid;

        /**
         * Kept beside the Parcel constructor so a member can be built directly.
         */
        public FamilyMember() {
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The single userid written here is the one the Parcel constructor reads, so both must
            // change together.
            dest.writeString(userid);
        }

        protected FamilyMember(Parcel in) {
            userid = in.readString();
        }

        /**
         * Android needs this public static CREATOR field to rebuild members from a Parcel.
         */
        public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
            @Override
            public FamilyMember createFromParcel(Parcel in) {
                return new FamilyMember(in);
            }

            @Override
            public FamilyMember[] newArray(int size) {
                return new FamilyMember[size];
            }
        };
    }
}
