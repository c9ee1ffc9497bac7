/*
 * Every getter and setter goes through sp() to the private file named by PREFERENCES_NAME. Setters
 * use apply(), so a later read sees the value at once while the disk write runs in the background.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in the app's one shared preferences file.
 */
public final class BLPreferencesUtils {

    public static final String PREFERENCES_NAME = "bl_app_preferences";

    private BLPreferencesUtils() {
    }

    /**
     * Runs on every access; the framework caches the instance per name, so repeated look-ups are
     * cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // A key never stored reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Reading a key stored under a different type throws ClassCastException rather than
        // returning the default.
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /** The stored number, 0 when none is stored. */
    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /** The stored text, null when none is stored. */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // A null value removes the key, so getString returns null for it afterwards.
        sp(context).edit().putString(key, value).apply();
    }
}
