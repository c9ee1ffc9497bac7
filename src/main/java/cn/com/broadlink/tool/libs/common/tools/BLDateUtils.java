package cn.com.broadlink.tool.libs.common.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BLDateUtils {

    private BLDateUtils() {
    }

    /** The current local time in the given pattern, e.g. "yyyy-MM-dd". */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
