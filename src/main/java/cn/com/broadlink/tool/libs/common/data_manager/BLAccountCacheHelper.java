package cn.com.broadlink.tool.libs.common.data_manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * The cached login of the app user, kept in SharedPreferences so it survives restarts:
 * account, user id, login session, nickname, icon path, login mode and the weather setting.
 * userInfo() gives the one cache; the login counts while user id and session are set.
 */
public final class BLAccountCacheHelper {

    private static final String PREFERENCES_NAME = "bl_account_cache";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_SESSION = "loginsession";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_ICON_PATH = "icon_path";
    private static final String KEY_LOGIN_MODE = "login_mode";
    private static final String KEY_WEATHER_SHOW = "weather_show";

    private static final BLAccountCacheHelper INSTANCE = new BLAccountCacheHelper();

    private BLAccountCacheHelper() {
    }

    public static BLAccountCacheHelper userInfo() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return BLAppUtils.getApp().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getSession());
    }

    /** The account (phone or email) of the last login; it stays after a logout. */
    public String getAccount() {
        return sp().getString(KEY_ACCOUNT, null);
    }

    public void setAccount(String account) {
        sp().edit().putString(KEY_ACCOUNT, account).apply();
    }

    public String getUserId() {
        return sp().getString(KEY_USER_ID, null);
    }

    public void setUserId(String userId) {
        sp().edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getSession() {
        return sp().getString(KEY_SESSION, null);
    }

    public void setSession(String session) {
        sp().edit().putString(KEY_SESSION, session).apply();
    }

    public String getUserNickName() {
        return sp().getString(KEY_NICKNAME, null);
    }

    public void setUserNickName(String nickName) {
        sp().edit().putString(KEY_NICKNAME, nickName).apply();
    }

    public String getUserIconPath() {
        return sp().getString(KEY_ICON_PATH, null);
    }

    public void setUserIconPath(String iconPath) {
        sp().edit().putString(KEY_ICON_PATH, iconPath).apply();
    }

    /** True when one account may be logged in on one phone only (the SDK's login mutex mode). */
    public boolean isLoginMode() {
        return sp().getBoolean(KEY_LOGIN_MODE, false);
    }

    public void setLoginMode(boolean mutex) {
        sp().edit().putBoolean(KEY_LOGIN_MODE, mutex).apply();
    }

    /** Weather on the home page: 1 shown, 0 hidden, -1 not chosen yet. */
    public int getWeatherShow() {
        return sp().getInt(KEY_WEATHER_SHOW, -1);
    }

    public void setWeatherShow(int weatherShow) {
        sp().edit().putInt(KEY_WEATHER_SHOW, weatherShow).apply();
    }

    /** Drops the login (user id, session, nickname, icon, weather setting); the account stays. */
    public void clearLogin() {
        sp().edit().remove(KEY_USER_ID).remove(KEY_SESSION).remove(KEY_NICKNAME).remove(KEY_ICON_PATH)
                .remove(KEY_WEATHER_SHOW).apply();
    }
}
