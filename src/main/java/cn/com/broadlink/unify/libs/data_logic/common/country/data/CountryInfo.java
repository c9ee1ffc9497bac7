/*
 * A country entry that can travel through a Parcel. It does not carry its provinces, which sit in
 * AreaDataCacheInfo's map under a key made from code and pinyin, so changing either value after
 * the map is built makes AreaDataTools miss them.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country of the area data. Its provinces are kept in AreaDataCacheInfo under
 * code + pinyin.
 */
public class CountryInfo implements Parcelable, PinyinComparator.PinyinItem {

    public String country;

    /**
     * findContryInfoByCode matches this with equals against the requested country code.
     */
    public String code;

    /**
     * Part of the provinces key as well as the sort key; a null pinyin turns into the text "null"
     * in that key.
     */
    public String pinyin;

    public CountryInfo() {
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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
        // Same order as the Parcel constructor reads, so change both together.
        dest.writeString(country);
        dest.writeString(code);
        dest.writeString(pinyin);
    }

    protected CountryInfo(Parcel in) {
        country = in.readString();
        code = in.readString();
        pinyin = in.readString();
    }

    public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel in) {
            return new CountryInfo(in);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };
}
