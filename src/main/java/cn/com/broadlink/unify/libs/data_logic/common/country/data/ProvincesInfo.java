/*
 * A province entry that, unlike a country, carries its own city list, so its cities travel with it
 * through a Parcel.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A province (state, region) of a country with its cities.
 */
public class ProvincesInfo implements Parcelable, PinyinComparator.PinyinItem {

    public String province;

    /**
     * AreaDataTools matches this with equals when it resolves a province code.
     */
    public String code;

    public String pinyin;

    /**
     * Starts empty, but the setter or unparcelling can leave it null, which containCityList checks
     * for; getCitys hands out this list itself.
     */
    public List<CityInfo> citys = new ArrayList<>();

    public ProvincesInfo() {
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public List<CityInfo> getCitys() {
        return citys;
    }

    public void setCitys(List<CityInfo> citys) {
        this.citys = citys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(code);
        dest.writeString(pinyin);
        // writeTypedList writes a count and then each city; a null list is written as a marker
        // that createTypedArrayList reads back as null.
        dest.writeTypedList(citys);
    }

    protected ProvincesInfo(Parcel in) {
        province = in.readString();
        code = in.readString();
        pinyin = in.readString();
        // Read in the same order as written; CityInfo.CREATOR rebuilds each city.
        citys = in.createTypedArrayList(CityInfo.CREATOR);
    }

    public static final Creator<ProvincesInfo> CREATOR = new Creator<ProvincesInfo>() {
        @Override
        public ProvincesInfo createFromParcel(Parcel in) {
            return new ProvincesInfo(in);
        }

        @Override
        public ProvincesInfo[] newArray(int size) {
            return new ProvincesInfo[size];
        }
    };
}
