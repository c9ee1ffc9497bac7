/*
 * Looks up a country's provinces, a province's cities, and the country, province and city that a
 * set of codes names, all in the parsed area data. Each public method goes through provinces,
 * which builds the map key from the country's code and pinyin, and then province, which scans that
 * list for a code. Both helpers return null rather than throwing; callers pass that null on or
 * turn it into an empty list, false or an unset part of the match.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country;

import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CityInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Look-ups in the parsed area data: a country's provinces are stored under code + pinyin.
 */
public final class AreaDataTools {

    private AreaDataTools() {
    }

    /**
     * The country's provinces, null when it has none.
     */
    public static List<ProvincesInfo> queryProvinceList(AreaDataCacheInfo areaData, CountryInfo country) {
        // areaData itself must not be null here; a null map, a country without a code or an
        // unknown key all give null.
        return provinces(areaData.getCountryProvincesMap(), country);
    }

    /**
     * The cities of one province of the country; empty when the province is unknown.
     */
    public static List<CityInfo> queryCityList(AreaDataCacheInfo areaData, CountryInfo country, String provinceCode) {
        ProvincesInfo province = province(provinces(areaData.getCountryProvincesMap(), country), provinceCode);
        // An unknown or empty province code gives a fresh empty list, but a found province gives
        // its own city list, not a copy.
        return province == null ? new ArrayList<CityInfo>() : province.getCitys();
    }

    /**
     * Takes the map directly; true only when the province is found and its city list is neither
     * null nor empty.
     */
    public static boolean containCityList(HashMap<String, List<ProvincesInfo>> countryProvincesMap, CountryInfo country, String provinceCode) {
        ProvincesInfo province = province(provinces(countryProvincesMap, country), provinceCode);
        return province != null && province.getCitys() != null && !province.getCitys().isEmpty();
    }

    /**
     * Finds the country, its province and the province's city by their codes. Each part stays
     * null when its code is empty or not found.
     */
    public static MatchCountryProvinceInfo findContryInfoByCode(AreaDataCacheInfo areaData, String countryCode, String provinceCode, String cityCode) {
        MatchCountryProvinceInfo match = new MatchCountryProvinceInfo();
        if (areaData == null || TextUtils.isEmpty(countryCode)) {
            return match;
        }
        // Every letter group is scanned with no early exit, so if two countries share a code, the
        // one met last in HashMap order wins.
        for (List<CountryInfo> countries : areaData.getCountryLatterMap().values()) {
            for (CountryInfo country : countries) {
                if (countryCode.equals(country.getCode())) {
                    match.setCountryInfo(country);
                }
            }
        }
        // Without a country, the province and city codes are never looked at.
        if (match.getCountryInfo() == null) {
            return match;
        }
        ProvincesInfo province = province(provinces(areaData.getCountryProvincesMap(), match.getCountryInfo()), provinceCode);
        match.setProvincesInfo(province);
        // The city search runs only under a found province, and here too the last city with the
        // code wins.
        if (province != null && !TextUtils.isEmpty(cityCode)) {
            for (CityInfo city : province.getCitys()) {
                if (cityCode.equals(city.getCode())) {
                    match.setCityInfo(city);
                }
            }
        }
        return match;
    }

    private static List<ProvincesInfo> provinces(HashMap<String, List<ProvincesInfo>> countryProvincesMap, CountryInfo country) {
        if (countryProvincesMap == null || country == null || country.getCode() == null) {
            return null;
        }
        // Example: code "CN" with pinyin "zhongguo" gives the key "CNzhongguo"; a null pinyin
        // becomes the text "null", giving "CNnull".
        return countryProvincesMap.get(country.getCode().concat(String.valueOf(country.getPinyin())));
    }

    private static ProvincesInfo province(List<ProvincesInfo> provinces, String provinceCode) {
        if (provinces == null || TextUtils.isEmpty(provinceCode)) {
            return null;
        }
        for (ProvincesInfo province : provinces) {
            if (provinceCode.equals(province.getCode())) {
                return province;
            }
        }
        return null;
    }
}
