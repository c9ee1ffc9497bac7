package g.a.a.a;

import android.util.Log;

/**
 * Stand-in for the crash-report kit's host (shrunk name kept as the app's code uses it; the kit is
 * not served): a() gives its logger, which writes to the Android log.
 */
public final class f_2 {

    private static final Logger LOGGER = new Logger();

    private f_2() {
    }

    public static Logger a() {
        return LOGGER;
    }

    public static final class Logger {
        /** Logs msg under tag at the android.util.Log priority (5 = WARN). */
        public void a(int priority, String tag, String msg) {
            Log.println(priority, tag, msg);
        }
    }
}
