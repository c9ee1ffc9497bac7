package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Corrects the pinyin of area names whose first character has several readings and is read
 * differently in that name (the plain pinyin conversion takes the character's first reading),
 * so they sort under the right letter.
 */
public class MultiSoundConvert {

    public static final MultiSoundConvert INSTANCE = new MultiSoundConvert();

    /** Wrong reading at the start of a name -> the reading used in that name. */
    private final Map<String, String> mCountryReadings = new LinkedHashMap<>();
    private final Map<String, String> mProvinceReadings = new LinkedHashMap<>();

    private MultiSoundConvert() {
        mCountryReadings.put("zhaoxian", "chaoxian");     // 朝鲜
        mProvinceReadings.put("zhongqing", "chongqing");  // 重庆
        mProvinceReadings.put("xicang", "xizang");        // 西藏
    }

    public String convertCountry(String pinyin) {
        return convert(mCountryReadings, pinyin);
    }

    public String convertProvince(String pinyin) {
        return convert(mProvinceReadings, pinyin);
    }

    private static String convert(Map<String, String> readings, String pinyin) {
        if (pinyin == null) {
            return null;
        }
        String lower = pinyin.toLowerCase();
        for (Map.Entry<String, String> reading : readings.entrySet()) {
            if (lower.startsWith(reading.getKey())) {
                return reading.getValue() + pinyin.substring(reading.getKey().length());
            }
        }
        return pinyin;
    }
}
