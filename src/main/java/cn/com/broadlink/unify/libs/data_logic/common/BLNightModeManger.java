package cn.com.broadlink.unify.libs.data_logic.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatDelegate;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;

/**
 * The app's night mode: where the function is enabled the app follows the system's dark
 * setting, unless the user chose to stay in day mode; else it stays in day mode.
 */
public class BLNightModeManger {

    private static final BLNightModeManger INSTANCE = new BLNightModeManger();

    private static final String KEY_FOLLOW_SYSTEM = "night_mode_follow_system";

    public static BLNightModeManger getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the default night mode; called before the activity's super.onCreate so the activity
     * is created in that mode.
     */
    public void initNightMode(Activity activity, boolean nightModeEnable) {
        AppCompatDelegate.setDefaultNightMode(nightModeEnable && isFollowSystem(activity)
                ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Whether the context currently shows the night resources.
     */
    public boolean isNightModeOpen(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The user's choice: follow the system's dark setting (the default) or stay in day mode.
     */
    public boolean isFollowSystem(Context context) {
        return BLPreferencesUtils.getBoolean(context, KEY_FOLLOW_SYSTEM, true);
    }

    public void setFollowSystem(Context context, boolean followSystem) {
        BLPreferencesUtils.putBoolean(context, KEY_FOLLOW_SYSTEM, followSystem);
    }
}
