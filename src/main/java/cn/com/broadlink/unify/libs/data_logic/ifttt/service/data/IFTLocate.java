/*
 * Holds the country, province and city codes of a watched place, each as a string; it is
 * Serializable because EventWeatherSet keeps it inside a Serializable weather event.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.io.Serializable;

/**
 * The place a weather or sun trigger is watched at, by its area codes.
 */
public class IFTLocate implements Serializable {

    public String countryCode;

    public String provinceCode;

    public String cityCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
