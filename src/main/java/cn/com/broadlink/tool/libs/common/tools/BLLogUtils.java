/*
 * Wraps android.util.Log behind four static flags, one per level. setLoggerLevel sets all four
 * flags together, and every write method checks its flag before logging. The single-argument
 * methods use the fixed TAG, and the two-argument d, e and i methods put BRAND in front of the
 * tag.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.util.Log;

public final class BLLogUtils {

    public static boolean INFO = true;
    public static boolean DEBUG = true;
    public static boolean WARN = true;
    public static boolean ERROR = true;

    public static final String BRAND = "Runlucky";

    public static final String TAG = "BLLogUtils";

    /**
     * Levels are cumulative. For example 0 turns all output off, 2 keeps errors and warnings, and
     * 4 or more turns everything on.
     */
    public static void setLoggerLevel(int debugLevel) {
        ERROR = debugLevel >= 1;
        WARN = debugLevel >= 2;
        INFO = debugLevel >= 3;
        DEBUG = debugLevel >= 4;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }


    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(BRAND + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (ERROR) {
            Log.e(BRAND + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (INFO) {
            Log.i(BRAND + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (ERROR) {
            Log.e(tag, msg, tr);
        }
    }

}
