package cn.com.broadlink.tool.libs.common.tools;

import android.util.Log;

public final class BLLogUtils {

    public static boolean INFO = true;
    public static boolean DEBUG = true;
    public static boolean WARN = true;
    public static boolean ERROR = true;

    public static final String BRAND = "Runlucky";

    public static final String TAG = "BLLogUtils";

    public static void setLoggerLevel(int debugLevel) {
        ERROR = debugLevel >= 1;
        WARN = debugLevel >= 2;
        INFO = debugLevel >= 3;
        DEBUG = debugLevel >= 4;
    }

    public static void d(String paramString) {
        d(TAG, paramString);
    }

    public static void e(String paramString) {
        e(TAG, paramString);
    }

    public static void i(String paramString) {
        i(TAG, paramString);
    }

    public static void w(String paramString) {
        w(TAG, paramString);
    }


    public static void d(String paramString1, String paramString2) {
        if (DEBUG) {
            Log.d(BRAND + paramString1, paramString2);
        }
    }

    public static void e(String paramString1, String paramString2) {
        if (ERROR) {
            Log.e(BRAND + paramString1, paramString2);
        }
    }

    public static void i(String paramString1, String paramString2) {
        if (INFO) {
            Log.i(BRAND + paramString1, paramString2);
        }
    }

    public static void w(String paramString1, String paramString2) {
        if (WARN) {
            Log.w(paramString1, paramString2);
        }
    }

    public static void e(String paramString1, String paramString2, Throwable paramThrowable) {
        if (ERROR) {
            Log.e(paramString1, paramString2, paramThrowable);
        }
    }

}
