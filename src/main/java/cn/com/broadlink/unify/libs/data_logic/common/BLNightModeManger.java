package cn.com.broadlink.unify.libs.data_logic.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatDelegate;

/**
 * The app's night mode: where the function is enabled the app follows the system's dark
 * setting, else it stays in day mode.
 */
public class BLNightModeManger {

    private static final BLNightModeManger INSTANCE = new BLNightModeManger();

    public static BLNightModeManger getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the default night mode; called before the activity's super.onCreate so the activity
     * is created in that mode.
     */
    public void initNightMode(Activity activity, boolean nightModeEnable) {
        AppCompatDelegate.setDefaultNightMode(nightModeEnable
                ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Whether the context currently shows the night resources.
     */
    public boolean isNightModeOpen(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
