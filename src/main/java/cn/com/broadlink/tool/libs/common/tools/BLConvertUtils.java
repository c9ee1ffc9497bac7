package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;

public final class BLConvertUtils {

    private BLConvertUtils() {
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * The value as little-endian hex bytes, two bytes at least: 0x272a gives "2a27", 0x12 gives
     * "1200". hexto10 reads it back.
     */
    public static String tenTo16_2(long value) {
        StringBuilder builder = new StringBuilder();
        int bytes = 0;
        do {
            builder.append(String.format("%02x", value & 0xFF));
            value >>>= 8;
            bytes++;
        } while (value != 0 || bytes < 2);
        return builder.toString();
    }

    /** Little-endian hex bytes to a number: "2a2700" gives 0x272a. */
    public static long hexto10(String hex) {
        long value = 0;
        for (int i = hex.length() - 2; i >= 0; i -= 2) {
            value = (value << 8) | Long.parseLong(hex.substring(i, i + 2), 16);
        }
        return value;
    }
}
