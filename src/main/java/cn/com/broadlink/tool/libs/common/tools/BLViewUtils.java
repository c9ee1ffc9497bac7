package cn.com.broadlink.tool.libs.common.tools;

import android.graphics.Color;

public final class BLViewUtils {

    private BLViewUtils() {
    }

    /**
     * The colour with its alpha set to current / total (clamped to 0..1) of full opacity, e.g.
     * 50 of 100 gives half transparent.
     */
    public static int convertColorTransparentPercent(int color, int current, int total) {
        float ratio = total <= 0 ? 1f : Math.max(0f, Math.min(1f, current * 1f / total));
        return Color.argb((int) (ratio * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
