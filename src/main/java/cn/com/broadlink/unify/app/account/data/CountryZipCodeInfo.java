package cn.com.broadlink.unify.app.account.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One country of the region list: the code the app keeps for it (its server and settings key), its
 * name, its telephone calling code and the pinyin of its name the list is grouped and sorted by. A
 * search result also carries the text it was found with.
 */
public class CountryZipCodeInfo implements Parcelable, Serializable {

    public String countryCode;

    public String countryName;

    public String countryAreaCode;

    public String pinyin;

    public String searchKey;

    public CountryZipCodeInfo() {
    }

    protected CountryZipCodeInfo(Parcel in) {
        countryCode = in.readString();
        countryName = in.readString();
        countryAreaCode = in.readString();
        pinyin = in.readString();
        searchKey = in.readString();
    }

    public static final Creator<CountryZipCodeInfo> CREATOR = new Creator<CountryZipCodeInfo>() {
        @Override
        public CountryZipCodeInfo createFromParcel(Parcel in) {
            return new CountryZipCodeInfo(in);
        }

        @Override
        public CountryZipCodeInfo[] newArray(int size) {
            return new CountryZipCodeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeString(countryAreaCode);
        dest.writeString(pinyin);
        dest.writeString(searchKey);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryAreaCode() {
        return countryAreaCode;
    }

    public void setCountryAreaCode(String countryAreaCode) {
        this.countryAreaCode = countryAreaCode;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
