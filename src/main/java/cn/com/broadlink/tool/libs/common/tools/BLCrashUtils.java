package cn.com.broadlink.tool.libs.common.tools;

import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches exceptions that no thread handles and hands them, with a text describing the crash,
 * to one listener; the handler that was installed before runs afterwards.
 */
public final class BLCrashUtils {

    public interface OnCrashListener {
        void onCrash(String crashInfo, Throwable e);
    }

    /** The handler init installed last, and the one that was installed before the first. */
    private static Thread.UncaughtExceptionHandler sHandler, sPrevious;

    private BLCrashUtils() {
    }

    /** A later call replaces the handler of an earlier one rather than wrapping it, so a crash is handed on once. */
    public static void init(final OnCrashListener listener) {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        final Thread.UncaughtExceptionHandler previous = sPrevious = installed == sHandler ? sPrevious : installed;
        Thread.setDefaultUncaughtExceptionHandler(sHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                if (listener != null) {
                    listener.onCrash(crashInfo(thread, e), e);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    private static String crashInfo(Thread thread, Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("Time: " + BLDateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        pw.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ")");
        pw.println("Thread: " + thread.getName());
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
