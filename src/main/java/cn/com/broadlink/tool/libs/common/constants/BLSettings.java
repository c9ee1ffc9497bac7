package cn.com.broadlink.tool.libs.common.constants;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Values of the running app and screen, filled once the application is known
 * (BLAppUtils.init calls init).
 */
public final class BLSettings {

    /** The app's private files folder; every local path of the app starts here. */
    public static String BASE_PATH;

    /** Screen width and height in pixels. */
    public static int P_WIDTH;
    public static int P_HEIGHT;

    /** Height of the system status bar in pixels (0 when the system gives none). */
    public static int STATUS_HEIGHT;

    private BLSettings() {
    }

    public static void init(Context context) {
        BASE_PATH = context.getFilesDir().getAbsolutePath();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        P_WIDTH = metrics.widthPixels;
        P_HEIGHT = metrics.heightPixels;

        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        STATUS_HEIGHT = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
