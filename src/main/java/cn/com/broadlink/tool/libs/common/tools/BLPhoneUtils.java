/*
 * Reads the default locale and builds a lowercase language-country tag, for example "en-US"
 * becomes "en-us". A tag equal to ZH_CN or ZH_HK returns ZH_CN, and a tag equal to ZH_TW returns
 * ZH_TW. On Android N and later it also logs the adjusted locale list, which does not change the
 * result.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class BLPhoneUtils {

    public static final String TAG = "BLPhoneUtils";

    public static final String ZH_HK = "";
    public static final String ZH_CN = "";
    public static final String ZH_MO = "";
    public static final String ZH_GB = "";
    public static final String ZH_TW = "";

    /**
     * Country code of the default locale, which is empty when the locale has no country.
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList =  LocaleList.getAdjustedDefault();
            int size = localeList.size();
            BLLogUtils.d(TAG, localeList.toString());
        }

        Locale systemLocale = Locale.getDefault();
        String countryStr = systemLocale.getCountry();
        StringBuffer stringBuffer = new StringBuffer(systemLocale.getLanguage());
        stringBuffer.append("-");
        stringBuffer.append(countryStr);
        if (!stringBuffer.toString().toLowerCase().equals(ZH_CN)
                && !stringBuffer.toString().toLowerCase().equals(ZH_HK)) {
            if(stringBuffer.toString().toLowerCase().equals(ZH_TW)){
                return ZH_TW;
            }
            return stringBuffer.toString().toLowerCase();
        }
        return ZH_CN;
    }
}
