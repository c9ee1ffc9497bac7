/*
 * Handles system broadcasts by logging each action, and on a locale change stores the new system
 * language, shuts the application down and ends the process. Every other action is only logged.
 */
package cn.com.broadlink.unify.app.multi_language.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BLLogUtils.d("LocaleChangeReceiver Action: " + intent.getAction());
        // Only the locale-changed action goes past the log line; any other intent, including one
        // with a null action, leaves the method here.
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            BLLogUtils.d("LocaleChangeReceiver Language:" + BLPhoneUtils.getLanguage());
            // The language is saved before the shutdown below, because nothing in this method runs
            // after System.exit.
            AppI18NLanguageHelper.info().setSystemLanguage(BLPhoneUtils.getLanguage());
            ((UnifyApplication)BLAppUtils.getApp()).finish();
            // Ends the whole process with status 0, so the next launch starts a fresh process that
            // reads the saved language.
            System.exit(0);
        }
    }
}
