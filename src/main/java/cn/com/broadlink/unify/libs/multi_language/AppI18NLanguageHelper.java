package cn.com.broadlink.unify.libs.multi_language;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * The language settings, kept in SharedPreferences: the app language (null until one is
 * switched to), the last recorded system language, whether the system language must be checked
 * again, and whether the app follows the system language.
 */
public class AppI18NLanguageHelper {

    private static final String PREFS_NAME = "app_i18n_language";
    private static final String KEY_APP_LANGUAGE = "app_language";
    private static final String KEY_SYSTEM_LANGUAGE = "system_language";
    private static final String KEY_RECHECK = "recheck";
    private static final String KEY_FOLLOW_SYSTEM = "follow_system";

    private static AppI18NLanguageHelper sInstance;

    public static AppI18NLanguageHelper info() {
        if (sInstance == null) {
            synchronized (AppI18NLanguageHelper.class) {
                if (sInstance == null) {
                    sInstance = new AppI18NLanguageHelper();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return BLAppUtils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getAppLanguage() {
        return prefs().getString(KEY_APP_LANGUAGE, null);
    }

    public void setAppLanguage(String language) {
        prefs().edit().putString(KEY_APP_LANGUAGE, language).apply();
    }

    public String getSystemLanguage() {
        return prefs().getString(KEY_SYSTEM_LANGUAGE, null);
    }

    /**
     * A system language that differs from the recorded one turns the recheck on again, so the
     * next launch tries to switch the app to it.
     */
    public void setSystemLanguage(String language) {
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_SYSTEM_LANGUAGE, language);
        if (!TextUtils.equals(language, getSystemLanguage())) {
            editor.putBoolean(KEY_RECHECK, true);
        }
        editor.apply();
    }

    public boolean isRecheck() {
        return prefs().getBoolean(KEY_RECHECK, true);
    }

    public void setReChecked(boolean recheck) {
        prefs().edit().putBoolean(KEY_RECHECK, recheck).apply();
    }

    /**
     * True unless a language was picked by hand; no screen of this app picks one, so the app
     * follows the system language.
     */
    public boolean followSystem() {
        return prefs().getBoolean(KEY_FOLLOW_SYSTEM, true);
    }
}
