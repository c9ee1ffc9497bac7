/*
 * Colours the status bar of an activity's window.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public final class BLNavStatusBarUtils {

    private BLNavStatusBarUtils() {
    }

    /** Paints the system status bar of the activity in the colour (ARGB int). */
    public static void setStatusBarIntColor(Activity activity, int color) {
        // Status bar colouring exists only from Lollipop (API 21); below that the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status bar ignores the colour, and setStatusBarColor only shows when
            // the window draws the system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
