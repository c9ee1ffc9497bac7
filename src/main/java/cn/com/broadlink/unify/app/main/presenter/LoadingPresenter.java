/*
 * Drives the launch screen: it prepares resources, picks the first page to open and times the move
 * there. init copies asset resources, finishes the other activities and calls intoApp. When no
 * host is set, intoApp routes straight to the guide or to server selection. Otherwise it shows an
 * optional operation ad and runs i18nInit to settle the app language. Each i18nInit branch leads
 * to toActivity, a one-shot task on mTimer that sets mAllowInto and calls exitLaunchToExitPage,
 * unless the ad countdown forces that call itself. exitLaunchToExitPage picks the target page and
 * ends with detachView, which cancels both timers.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppGuideManager;
import cn.com.broadlink.unify.app.main.common.BLAssetUICopyHelper;
import cn.com.broadlink.unify.app.main.common.PrivacyDialogUtil;
import cn.com.broadlink.unify.app.main.view.ILoadingMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.appactivate.AppActivateFileManager;
import cn.com.broadlink.unify.libs.data_logic.operation.BLAppOperationManager;
import cn.com.broadlink.unify.libs.data_logic.operation.data.AppLaunchInfo;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.IAppResCheckExistedListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoadingPresenter extends IBasePresenter<ILoadingMvpView> {

    /**
     * Delay in milliseconds that every i18nInit branch waits before leaving. LAUNCH_NO_DELAY is
     * used once the async resource check has settled.
     */
    public static final int     LAUNCH_MAX_DELAY_TIME = 1500;
    public static final int     LAUNCH_NO_DELAY       = 0;
    public static final String  TAG                   = "LoadingPresenter";
    /**
     * Set through setOnPause. While it is true, ad countdown ticks neither refresh the view nor
     * count down, so the countdown pauses.
     */
    public              boolean mOnPause;
    public              Timer   mAdTimer;
    /**
     * Set only by the toActivity task. exitLaunchToExitPage ignores unforced calls until this is
     * true.
     */
    public              boolean mAllowInto;
    /**
     * Shared by toActivity and startCheckAppResTimer. The check timer nulls it before calling
     * toActivity, which then creates a fresh timer.
     */
    public              Timer   mTimer;
    /**
     * True when this launch switched the app language. It stops exitLaunchToExitPage from starting
     * a resource update check.
     */
    public              boolean mSwitchLanguage;
    /**
     * Set once an operation ad is shown; from then on toActivity does nothing, so the ad countdown
     * is the only way out.
     */
    public              boolean mShowAdPic;
    /**
     * When non-null, exitLaunchToExitPage opens the resource download page for this language
     * instead of home or login.
     */
    public              String  mDownloadLanguage;
    public              long           mIntoPageTime;
    /**
     * Holds three states: null while the async existence check is pending, then true or false from
     * its result.
     */
    public              Boolean        mAppResExit     = null;
    public              BLAccountService mIAccountService;

    public LoadingPresenter(BLAccountService iAccountService) {
        this.mIAccountService = iAccountService;
    }

    /**
     * Uses contains, not equals, so a system language of zh-cn matches an app language of zh. If
     * either value is null, the result is false.
     */
    private boolean appSystemLangConsistent() {
        if (AppI18NLanguageHelper.info().getSystemLanguage() != null && AppI18NLanguageHelper
                .info().getAppLanguage() != null) {
            return AppI18NLanguageHelper.info().getSystemLanguage()
                    .contains(AppI18NLanguageHelper.info().getAppLanguage());
        }
        return false;
    }

    /**
     * Returns false after asking the view to show the privacy dialog, which happens only when the
     * user is logged in locally, has not seen the dialog and the view is attached; otherwise
     * returns true.
     */
    private boolean checkPricyDialog(Context context) {
        if (mIAccountService.localLogin() && !PrivacyDialogUtil.isHasShowDialog(context) && isViewAttached()) {
            getMvpView().showPricyDialog();
            return false;
        }
        return true;
    }

    /**
     * Starts an async check that resources for the system language exist, then starts polling for
     * the answer at once. A null result or a detached view leaves mAppResExit null, so the polling
     * ends only through the 5 second timeout.
     */
    private void checkSystemLanguageExist() {
        AppI18NResourceServicer.getInstance().checkAppResExists(
                AppI18NLanguageHelper.info().getSystemLanguage(),
                new IAppResCheckExistedListener() {
                    @Override
                    public void onCompleted(Boolean result) {
                        BLLogUtils.i("AppI18NSetting checkResult:" + result);
                        if (isViewAttached()) {
                            if (result != null && !result) {
                                mAppResExit = false;
                                AppI18NLanguageHelper.info().setReChecked(false);

                            } else if (result != null) {
                                mAppResExit = true;
                            }
                        }
                    }
                });
        startCheckAppResTimer();
    }

    /**
     * Finishes every tracked activity except LoadingActivity instances, walking the list from its
     * end.
     */
    private void clearActivityTask() {
        List<Activity> list = BLAppUtils.getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!(activity instanceof LoadingActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Copies the bundled string.json for eight languages into the resource folder under
     * BLSettings.BASE_PATH, unless the stored resource version is already 8. The version is
     * written only after the last copy, so a run that stops partway copies again on the next
     * launch. Raising the number forces a new copy on existing installs.
     */
    private void copyDefaultI18nRes() {
        int resVersionName = BLPreferencesUtils
                .getInt(BLAppUtils.getApp(), "RES_LANGUAGE_VERSION_NAME", -1);
        BLLogUtils.i("copyDefaultI18nRes resVersionName：" + resVersionName);
        if (resVersionName == 8) {
            return;
        }
        BLLogUtils.i("copyDefaultI18nRes...");
        String targetPath = BLSettings.BASE_PATH + "/app/resource/en/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(),
                "config/i18n/en/string.json",
                targetPath, true);

        targetPath = BLSettings.BASE_PATH + "/app/resource/zh-cn/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(),
                "config/i18n/zh-cn/string.json",
                targetPath, true);

        targetPath = BLSettings.BASE_PATH + "/app/resource/zh-tw/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(),
                "config/i18n/zh-tw/string.json",
                targetPath, true);

        targetPath = BLSettings.BASE_PATH + "/app/resource/zh/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(),
                "config/i18n/zh/string.json",
                targetPath, true);

        targetPath = BLSettings.BASE_PATH + "/app/resource/de/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(),
                "config/i18n/de/string.json",
                targetPath, true);

        targetPath = BLSettings.BASE_PATH + "/app/resource/es/" + "string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(),
                "config/i18n/es/string.json",
                targetPath, true);

        targetPath = BLSettings.BASE_PATH + "/app/resource/fr/" + "string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(),
                "config/i18n/fr/string.json",
                targetPath, true);

        targetPath = BLSettings.BASE_PATH + "/app/resource/pl/" + "string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(),
                "config/i18n/pl/string.json",
                targetPath, true);

        BLPreferencesUtils
                .putInt(BLAppUtils.getApp(), "RES_LANGUAGE_VERSION_NAME", 8);
    }

    /**
     * With i18n off, with the app not following the system language, or with app and system
     * languages matching, it just waits and leaves. On first detection, a system language
     * containing the default is switched to directly; otherwise it is queued for download. Later,
     * with a pending recheck, it switches if the resources are on the phone, or else falls back to
     * en and queues a download. Without a recheck it leaves if the resources exist, or otherwise
     * runs the async existence check.
     */
    private void i18nInit() {
        String systemLanguage = AppI18NLanguageHelper.info().getSystemLanguage();
        BLLogUtils.i(TAG, "systemLanguage:" + systemLanguage);
        if (AppFunctionConfigs.setting.isI18nEnable()) {
            if (APPSettingConfig.info().isFirstDetection()) {
                if (isDefaultLanguage()) {
                    mSwitchLanguage = true;
                    AppI18NResourceServicer.getInstance().switchLanguage(systemLanguage);
                    APPSettingConfig.info().setFirstDetectioned();
                    toActivity(LAUNCH_MAX_DELAY_TIME);
                } else {
                    mDownloadLanguage = systemLanguage;
                    copyDefaultI18nRes();
                    toActivity(LAUNCH_MAX_DELAY_TIME);
                }

            } else {
                if (AppI18NLanguageHelper.info().followSystem()) {
                    if (appSystemLangConsistent()) {
                        toActivity(LAUNCH_MAX_DELAY_TIME);

                    } else {
                        if (switchLanguage()) {
                            if (resFileExists(systemLanguage)) {
                                mSwitchLanguage = true;
                                AppI18NResourceServicer.getInstance()
                                        .switchLanguage(systemLanguage);
                                getMvpView().toRestartActivity();
                                toActivity(LAUNCH_MAX_DELAY_TIME);
                            } else {
                                mDownloadLanguage = systemLanguage;
                                copyDefaultI18nRes();
                                AppI18NResourceServicer.getInstance().switchLanguage("en");
                                toActivity(LAUNCH_MAX_DELAY_TIME);
                            }
                        } else {
                            if (resFileExists(systemLanguage)) {
                                toActivity(LAUNCH_MAX_DELAY_TIME);
                            } else {
                                checkSystemLanguageExist();
                            }
                        }
                    }

                } else {
                    toActivity(LAUNCH_MAX_DELAY_TIME);
                }
            }

        } else {
            toActivity(LAUNCH_MAX_DELAY_TIME);
        }
    }

    private boolean isDefaultLanguage() {
        return AppI18NLanguageHelper.info().getSystemLanguage()
                .contains(AppFunctionConfigs.defaultLanguage);
    }

    /**
     * Ticks every second starting now. Delay 5 shows 5, then 4, 3 and 2, and the fifth tick shows
     * 1 and forces the exit, about 4 seconds in. Ticks while paused or detached change nothing. If
     * the forced exit does not go through, later ticks with delay 0 or below keep retrying it
     * without refreshing the view. The null check keeps a second call from starting another
     * countdown.
     */
    private void launchDelayTimer() {
        if (mAdTimer == null) {
            mAdTimer = new Timer();
            mAdTimer.schedule(new TimerTask() {
                int delay = 5;

                @Override
                public void run() {
                    if (isViewAttached() && !mOnPause) {
                        if (delay >= 1) {
                            getMvpView().refreshSkipView(delay);
                        }
                        if (delay <= 1) {
                            exitLaunchToExitPage(true);
                        }
                        delay--;
                    }
                }
            }, 0, 1000);
        }
    }

    private boolean resFileExists(String name) {
        return AppI18NResourceServicer.getInstance().resourceFileExists(name);
    }

    /**
     * Polls the language resource check result and moves on once it is known
     * or after a 5 second timeout.
     */
    private void startCheckAppResTimer() {
        if (mTimer == null) {
            mTimer = new Timer();

        }
        // Polls every 500 ms starting now. Each finishing branch cancels and nulls mTimer first,
        // so the toActivity call that follows builds a new Timer; scheduling on a cancelled Timer
        // would throw IllegalStateException.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BLLogUtils.i("AppI18NSetting mAppResExit:" + mAppResExit);
                if (mAppResExit != null && mAppResExit) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    mDownloadLanguage = AppI18NLanguageHelper.info().getSystemLanguage();
                    copyDefaultI18nRes();
                    toActivity(LAUNCH_NO_DELAY);

                } else if (mAppResExit == null) {
                    long timeNow = System.currentTimeMillis();
                    // The 5000 ms timeout counts from mIntoPageTime, set in intoApp, not from when
                    // polling began.
                    if (timeNow - mIntoPageTime >= 5000) {
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        toActivity(LAUNCH_NO_DELAY);
                    }

                } else {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    toActivity(LAUNCH_NO_DELAY);
                }
            }
        }, 0, 500);
    }

    private boolean switchLanguage() {
        if (AppI18NLanguageHelper.info().isRecheck() && AppI18NLanguageHelper.info()
                .followSystem()) {
            return true;
        }
        return false;
    }

    /**
     * Returns at once while an ad is shown. Otherwise it schedules a one-shot task after
     * delayMillis that allows the exit and attempts it. Reusing a live mTimer works because one
     * Timer can run several tasks.
     */
    private void toActivity(int delayMillis) {
        if (mShowAdPic) {
            return;
        }
        if (mTimer == null) {
            mTimer = new Timer();

        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BLLogUtils.i("LoadingPresenter toActivity");
                mAllowInto = true;
                exitLaunchToExitPage();

            }
        }, delayMillis);
    }

    /**
     * Stops pending toActivity tasks, the resource polling and the ad countdown together.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mAdTimer != null) {
            mAdTimer.cancel();
            mAdTimer = null;
        }
    }

    public void exitLaunchToExitPage() {
        exitLaunchToExitPage(false);
    }

    /**
     * intoApp uses getMvpView without checking that a view is attached, so the view must be
     * attached before this is called.
     */
    public void init(Context context) {
        new BLAssetUICopyHelper().copyAllAssetDevRes(context);
        clearActivityTask();
        intoApp(context);
    }

    public void intoApp(Context context) {
        copyDefaultI18nRes();
        mIntoPageTime = System.currentTimeMillis();
        // With no server host configured, the language steps are skipped and the view goes
        // directly to the guide or to server selection.
        if (TextUtils.isEmpty(APPSettingConfig.info().getHost())) {
            if (AppGuideManager.getInstance().needGuide(getMvpView().getContext())) {
                getMvpView().toGuideActivity();
            } else {
                getMvpView().toAppServerSelectActivity();
            }
        } else {
            // When an ad comes back, mShowAdPic turns later toActivity calls into no-ops, so the
            // countdown decides when to leave; i18nInit still runs to settle the language.
            AppLaunchInfo advertInfo = new BLAppOperationManager(context).init();
            if (advertInfo != null) {
                mShowAdPic = true;
                getMvpView().showOperationAd(advertInfo);
                launchDelayTimer();
            }
            i18nInit();
        }
    }

    public void setOnPause(boolean onPause) {
        this.mOnPause = onPause;
    }

    /**
     * Routes only when the view is attached, the app is in the foreground, and either toActivity
     * has fired or force is set. The order of priority is: the activation page if scan-to-activate
     * is on and the app is not activated, then the guide, then the language download page, then
     * home for a local login, and otherwise login.
     */
    public void exitLaunchToExitPage(boolean force) {
        if (isViewAttached() && BLAppUtils.isAppForeground() && (mAllowInto || force)) {
            if (!mSwitchLanguage) {
                AppI18NResourceServicer.getInstance().checkAppResoureUpdate();
            }
            if (AppFunctionConfigs.scanToActivate && !AppActivateFileManager.getInstance()
                    .isAppActivate()) {
                getMvpView().toAppActivateActivity();
                return;
            }
            if (isViewAttached() && AppGuideManager.getInstance()
                    .needGuide(getMvpView().getContext())) {
                getMvpView().toGuideActivity();
            } else if (mDownloadLanguage != null && isViewAttached()) {
                // The system language has no resource on the phone yet: its download page goes on
                // to home or login.
                getMvpView().toAppResDownloadActivity(mDownloadLanguage);
            } else if (mIAccountService.localLogin() && isViewAttached()) {
                getMvpView().toHomeActivity();
            } else if (isViewAttached()) {
                getMvpView().toAccountLoginActivity();
            }
            // Detaching here cancels both timers, so no later tick or delayed task routes a second
            // time.
            detachView();
        }

    }
}
