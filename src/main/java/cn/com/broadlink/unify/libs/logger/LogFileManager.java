/*
 * Appends log lines to one text file per day under the logger/log folder of LocalFileManager's
 * root, using one lazily created instance. Both saveLog overloads are synchronized on that
 * instance, so each entry is fully written before the next one starts.
 */
package cn.com.broadlink.unify.libs.logger;

import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 系统日志文件管理
 */
public final class LogFileManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    public volatile static LogFileManager mInstance;

    public static final String BASE_PATH        = "/logger";
    public static final String PATH_LOG         = BASE_PATH + "/log";
    public static final String PATH_CONFIG_FILE = BASE_PATH + "/config.json";

    public static LogFileManager getInstance() {
        if (mInstance == null) {
            synchronized (LogFileManager.class) {
                if (mInstance == null) {
                    mInstance = new LogFileManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * 保存日志
     */
    public synchronized void saveLog(String tag, String str, Throwable tr) {
        // Each entry reads "HH:mm:ss TAG message" followed by a newline, with any stack traces
        // after it.
        StringBuffer sb  = new StringBuffer();

        sb.append(BLDateUtils.getCurrentDate("HH:mm:ss"));
        sb.append(" ");
        sb.append(tag);
        sb.append(" ");
        sb.append(str);
        sb.append("\n");

        if (tr != null) {
            StringWriter sw = new StringWriter();
            PrintWriter  pw = new PrintWriter(sw);
            // Prints the trace of the throwable, then the trace of each cause in turn, until the
            // chain ends.
            while (tr != null) {
                tr.printStackTrace(pw);
                tr = tr.getCause();
            }
            pw.flush();
            sb.append(sw);
        }

        BLFileIOUtils.writeFileFromString(todayLogFilePath(), sb.toString(), true);
    }

    public synchronized void saveLog(String tag, String str) {
        saveLog(tag, str, null);
    }

    private String todayLogFilePath() {
        // The date is read on every write, so entries after midnight go to the next day's file.
        // Files are named in yyyy-MM-dd form with a .txt suffix.
        String year_month_day = BLDateUtils.getCurrentDate("yyyy-MM-dd");
        return LocalFileManager.rootPath(PATH_LOG) + File.separator + year_month_day + ".txt";
    }

}
