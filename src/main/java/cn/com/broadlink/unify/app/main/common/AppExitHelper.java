package cn.com.broadlink.unify.app.main.common;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.unify.libs.ui.BaseModuleApplication;

/**
 * Leaves the app from a root screen (home, login, first-run country choice): the application
 * finishes every open screen.
 */
public class AppExitHelper {

    private AppExitHelper() {
    }

    public static void exit() {
        Application app = BLAppUtils.getApp();
        if (app instanceof BaseModuleApplication) {
            ((BaseModuleApplication) app).finish();
        } else if (app instanceof BLBaseApplication) {
            ((BLBaseApplication) app).exitApp();
        }
    }
}
