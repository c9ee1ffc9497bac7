/*
 * Plain holder for one search hit. Nothing here checks that the province belongs to the country or
 * the city to the province, so whoever fills it must keep them consistent. It implements neither
 * Parcelable nor Serializable, so it cannot go into an Intent extra as is.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

/**
 * One area search hit: the keyword and the country, province and city it matched (province and
 * city are null for a country hit).
 */
public class AreaSearchInfo {

    public String keyword;

    /**
     * Kept as its own value beside countryInfo; nothing here derives one from the other.
     */
    public String countryAreaCode;

    public CountryInfo countryInfo;

    public ProvincesInfo provinceInfo;

    public CityInfo cityInfo;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCountryAreaCode() {
        return countryAreaCode;
    }

    public void setCountryAreaCode(String countryAreaCode) {
        this.countryAreaCode = countryAreaCode;
    }

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }

    public void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    public ProvincesInfo getProvinceInfo() {
        return provinceInfo;
    }

    public void setProvinceInfo(ProvincesInfo provinceInfo) {
        this.provinceInfo = provinceInfo;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }
}
