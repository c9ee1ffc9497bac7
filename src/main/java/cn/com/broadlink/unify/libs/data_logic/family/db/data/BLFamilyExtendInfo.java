package cn.com.broadlink.unify.libs.data_logic.family.db.data;

import java.io.Serializable;

/**
 * Extra family settings kept with the family: the daylight-saving flag and the weather
 * location (country, province and city codes).
 */
public class BLFamilyExtendInfo implements Serializable {

    public boolean dst;

    public Weather weather;

    public boolean isDst() {
        return dst;
    }

    public void setDst(boolean dst) {
        this.dst = dst;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    /** The place whose weather the home page shows. */
    public static class Weather implements Serializable {

        public String country;

        public String province;

        public String city;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
