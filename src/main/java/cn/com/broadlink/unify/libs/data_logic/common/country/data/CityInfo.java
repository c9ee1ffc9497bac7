/*
 * A city entry that can travel through a Parcel; AreaDataTools finds it by its code and
 * PinyinComparator sorts it by its pinyin.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of a province.
 */
public class CityInfo implements Parcelable, PinyinComparator.PinyinItem {

    public String city;

    /**
     * Compared with equals, so a code must match exactly, case included.
     */
    public String code;

    /**
     * May be null; PinyinComparator then sorts the city last.
     */
    public String pinyin;

    public CityInfo() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order city, code, pinyin must match the read order in the Parcel constructor,
        // or the fields come back swapped.
        dest.writeString(city);
        dest.writeString(code);
        dest.writeString(pinyin);
    }

    protected CityInfo(Parcel in) {
        city = in.readString();
        code = in.readString();
        pinyin = in.readString();
    }

    /**
     * Parcelable needs this to rebuild cities, including those inside a province's typed list.
     */
    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel in) {
            return new CityInfo(in);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
