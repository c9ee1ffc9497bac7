package cn.com.broadlink.unify.libs.logger;

import android.util.Log;

import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

import java.io.File;

/**
 * The app's logger: writes to the system log when the level allows and, with saving on, also to
 * the day's log file through LogFileManager.
 */
public final class BLLogger {

    private static int sLevel = BLLogLevel.DEBUG;
    private static boolean sSaveLog;

    private BLLogger() {
    }

    /** Creates the log folder; LocalFileManager.init() must have run. */
    public static void init() {
        new File(LocalFileManager.rootPath(LogFileManager.PATH_LOG)).mkdirs();
    }

    public static void setLoggerLevel(int level) {
        sLevel = level;
    }

    public static void setSaveLog(boolean saveLog) {
        sSaveLog = saveLog;
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sLevel < BLLogLevel.ERROR) {
            return;
        }
        Log.e(tag, String.valueOf(msg), tr);
        if (sSaveLog) {
            LogFileManager.getInstance().saveLog(tag, msg, tr);
        }
    }
}
