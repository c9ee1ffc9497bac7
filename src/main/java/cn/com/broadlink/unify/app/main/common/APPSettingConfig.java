package cn.com.broadlink.unify.app.main.common;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.common.AppFunctionConfigs;

/**
 * The app's saved server settings: the chosen server host and country, the neutral flag, whether
 * the first language detection is still to come, and the host each account last logged in to.
 * All values live in the app's preferences, so they survive a restart.
 */
public class APPSettingConfig {

    private static final String KEY_HOST = "APP_SETTING_HOST";
    private static final String KEY_DEFAULT_HOST = "APP_SETTING_DEFAULT_HOST";
    private static final String KEY_COUNTRY_CODE = "APP_SETTING_COUNTRY_CODE";
    private static final String KEY_NEUTRAL = "APP_SETTING_NEUTRAL";
    private static final String KEY_FIRST_DETECTION = "APP_SETTING_FIRST_DETECTION";
    private static final String KEY_ACCOUNT_HOST = "APP_SETTING_ACCOUNT_HOST_";

    private static final APPSettingConfig INSTANCE = new APPSettingConfig();

    private APPSettingConfig() {
    }

    public static APPSettingConfig info() {
        return INSTANCE;
    }

    /**
     * Saves the server host and the country chosen for it together.
     */
    public void commmint(String host, String countryCode) {
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_HOST, host);
        setCountryCode(countryCode);
    }

    /** The saved server host; null before a server was chosen. */
    public String getHost() {
        return BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_HOST);
    }

    /** Remembers the host chosen on the first run's country screen. */
    public void setDefaultHost(String host) {
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_DEFAULT_HOST, host);
    }

    public String getCountryCode() {
        return BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_COUNTRY_CODE);
    }

    public void setCountryCode(String countryCode) {
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_COUNTRY_CODE, countryCode);
    }

    /**
     * "1" or "0" once a country was chosen; "-1" while none was, so the pages choose by language.
     */
    public String getNeutral() {
        String neutral = BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_NEUTRAL);
        return TextUtils.isEmpty(neutral) ? "-1" : neutral;
    }

    public void setNeutral(String neutral) {
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_NEUTRAL, neutral);
    }

    /** True until the app's language was first set from the system language. */
    public boolean isFirstDetection() {
        return BLPreferencesUtils.getBoolean(BLAppUtils.getApp(), KEY_FIRST_DETECTION, true);
    }

    public void setFirstDetectioned() {
        BLPreferencesUtils.putBoolean(BLAppUtils.getApp(), KEY_FIRST_DETECTION, false);
    }

    /** Device groups show on the home list when the app's function config enables them. */
    public boolean isGroupShow() {
        return AppFunctionConfigs.device.isGroup();
    }

    /** Remembers the host the account logged in to, so its next login tries that host first. */
    public void setAccountHost(String account, String host) {
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_ACCOUNT_HOST + account, host);
    }

    public String getAccountHost(String account) {
        return BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_ACCOUNT_HOST + account);
    }
}
