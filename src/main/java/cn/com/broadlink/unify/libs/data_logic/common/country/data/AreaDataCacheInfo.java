package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The parsed area data: countries grouped by the first letter of their pinyin, and each
 * country's provinces keyed by country code + pinyin.
 */
public class AreaDataCacheInfo {

    public HashMap<String, ArrayList<CountryInfo>> countryLatterMap = new HashMap<>();

    public HashMap<String, List<ProvincesInfo>> countryProvincesMap = new HashMap<>();

    public HashMap<String, ArrayList<CountryInfo>> getCountryLatterMap() {
        return countryLatterMap;
    }

    public void setCountryLatterMap(HashMap<String, ArrayList<CountryInfo>> countryLatterMap) {
        this.countryLatterMap = countryLatterMap;
    }

    public HashMap<String, List<ProvincesInfo>> getCountryProvincesMap() {
        return countryProvincesMap;
    }

    public void setCountryProvincesMap(HashMap<String, List<ProvincesInfo>> countryProvincesMap) {
        this.countryProvincesMap = countryProvincesMap;
    }
}
