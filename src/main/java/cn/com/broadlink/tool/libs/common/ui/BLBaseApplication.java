package cn.com.broadlink.tool.libs.common.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

import java.util.List;

/**
 * Base of the app's Application. It hands the application to BLAppUtils (which also fills
 * BLSettings) as soon as the base context is attached, so code that runs before onCreate (the
 * language set-up) can already reach it.
 */
public class BLBaseApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BLAppUtils.init(this);
    }

    /**
     * Finishes every open activity, newest first. The process itself keeps running.
     */
    public void exitApp() {
        List<Activity> activities = BLAppUtils.getActivityList();
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
