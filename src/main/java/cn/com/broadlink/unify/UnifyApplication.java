/*
 * Sets up the app's shared services when the process starts. onCreate builds the Dagger component
 * and injects itself, starts ARouter, registers the database provider, runs initAppInfo and
 * finally restores a cached login. initAppInfo covers the HTTP factory, file managers, data
 * picker, API base URLs, crash handler, i18n, loggers and push. restartBLSdk repeats initAppInfo
 * after the base class restart and then starts device probing. A crash ends in finish, which stops
 * probing and exits.
 */
package cn.com.broadlink.unify;

import android.text.TextUtils;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdkplugin.BLPicker;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.db.BLDBCreateHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.rxjava.IRxHttpInterceptorListener;
import cn.com.broadlink.tool.libs.common.tools.BLCrashUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tools.UIWidgetTextResourceProvider;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.inject.AppComponent;
import cn.com.broadlink.unify.inject.DaggerAppComponent;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_picker.BLDataPicker;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;
import cn.com.broadlink.unify.libs.ircode.IRAcCodeFileManager;
import cn.com.broadlink.unify.libs.logger.BLLogLevel;
import cn.com.broadlink.unify.libs.logger.BLLogger;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;
import cn.com.broadlink.unify.libs.ui.BaseModuleApplication;
import cn.com.broadlink.unify.push.AppPushDelegate;
import cn.com.broadlink.unify.push.AppPushRegister;

import com.alibaba.android.arouter.launcher.ARouter;

import app.common.route.util.RouteNavigator;
import e.d.a.e.c0;
import e.d.a.e.m;
import e.d.a.e.q;

import g.a.a.a.f_2;

public class UnifyApplication extends BaseModuleApplication {

    /**
     * Built in onCreate and null until then.
     */
    public AppComponent mDaggerAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mDaggerAppComponent = DaggerAppComponent.create();
        mDaggerAppComponent.inject(this);
        arouterInit();
        // The database provider is registered before initAppInfo runs any of the managers.
        initDB();
        initAppInfo();
        // Runs after initAppInfo, so the account cache's login mode and the account API base URL
        // are already set when the cached login is restored.
        initAppLogin();
    }

    private void arouterInit() {
        ARouter.init(this);
    }

    /**
     * Gives the shared HTTP factory the SDK license id, the configured host and a listener for
     * localized text and session expiry. It also points UI widget text at the same multi-language
     * source.
     */
    private void initAppServiceFactory() {
        AppServiceFactory.init(BLLet.getLicenseId(), APPSettingConfig.info().getHost(), new IRxHttpInterceptorListener() {
            @Override
            public String multiLanguageText(int resId) {
                return BLMultiResourceFactory.text(resId);
            }

            @Override
            public String multiLanguageText(String resKey) {
                return AppI18NResourceServicer.getInstance().multiLangStr(resKey);
            }

            @Override
            public void onAccountSessionInvalid() {
                // When a session is reported invalid, the login screen opens only if the cache
                // still marks the user as logged in, so a logged-out user is not redirected.
                if(BLAccountCacheHelper.userInfo().isLogin()){
                    RouteNavigator.navigate("/account/login");
                }
            }
        });
        // Widget text lookups go through BLMultiResourceFactory, with the format arguments passed
        // through unchanged.
        UIWidgetTextResourceProvider.getInstance().setTextProvider(new UIWidgetTextResourceProvider.TextProvider() {
            @Override
            public String text(int stringId, Object... formatArgs) {
                return BLMultiResourceFactory.text(stringId, formatArgs);
            }
        });
    }

    private void initAppLogin() {
        // Rebuilds a login result from the cached session and user id and passes it to
        // BLAccount.localLogin. Nothing happens when the cache is not logged in.
        if(BLAccountCacheHelper.userInfo().isLogin()){
            BLLoginResult result = new BLLoginResult();
            result.setLoginsession(BLAccountCacheHelper.userInfo().getSession());
            result.setUserid(BLAccountCacheHelper.userInfo().getUserId());
            BLAccount.localLogin(result);
        }
    }

    /**
     * Called from onCreate and again from restartBLSdk, so each step here runs once at start and
     * again on every SDK restart.
     */
    private void initAppInfo() {
        // Must come before initApiUrl, which reads AppServiceFactory.BASE_URL once this init has
        // run.
        initAppServiceFactory();
        LocalFileManager.init();
        IRAcCodeFileManager.init();
        BLDataPicker.init(this, BLLet.getLicense(), BLLet.getLicenseId());
        BLAccount.addLoginListener(BLPicker.getLoginListener());

        initApiUrl();
        initCrashUtil();
        AppI18NResourceServicer.getInstance().init(AppFunctionConfigs.defaultLanguage);
        // The same mutex flag that sdkConfigParam hands to the SDK as IS_LOGIN_MUTEXMODE.
        BLAccountCacheHelper.userInfo().setLoginMode(AppFunctionConfigs.account.isMutex());
        BLLogger.init();
        BLLogger.setLoggerLevel(BLLogLevel.ERROR);
        BLLogger.setSaveLog(true);
        BLLogUtils.setLoggerLevel(BLLogLevel.ERROR);
        initPush();
    }

    private void initDB() {
        BLDBCreateHelper.init(new AppDBProvider());
    }

    private void initCrashUtil() {
        // On a crash, a non-empty cached user id is reported first. The exception is then recorded
        // and logged under the tag crash, and finish stops probing and exits the app.
        BLCrashUtils.init(new BLCrashUtils.OnCrashListener() {
            @Override
            public void onCrash(String crashInfo, Throwable e) {
                if (!TextUtils.isEmpty(BLAccountCacheHelper.userInfo().getUserId())) {
                    reportUserData(BLAccountCacheHelper.userInfo().getUserId());
                }
                logException(e);
                BLLogUtils.e("crash", crashInfo, e);
                finish();
            }
        });
    }

    /**
     * Every API group and the online H5 manager get the same base URL, so they all point at one
     * server.
     */
    private void initApiUrl() {
        OnlineH5UrlManager.init(AppServiceFactory.BASE_URL);
        BLApiUrls.Family.setPrivateUrlBase(AppServiceFactory.BASE_URL);
        BLApiUrls.Family.setUrlBase(AppServiceFactory.BASE_URL);
        BLApiUrls.Account.setUrlBase(AppServiceFactory.BASE_URL);
        BLApiUrls.APPFront.setUrlBase(AppServiceFactory.BASE_URL);
        BLApiUrls.APPManager.setUrlBase(AppServiceFactory.BASE_URL);
        BLApiUrls.IRCode.setUrlBase(AppServiceFactory.BASE_URL);
    }

    private void initPush() {
        // Push setup is skipped entirely when the push flag is off. Otherwise each token delivered
        // to onGet is stored in PushManager.
        if(AppFunctionConfigs.push.isEnable()){
            AppPushDelegate.initPush(new AppPushRegister(), new AppPushDelegate.OnTokenRefreshLister() {
                @Override
                public void onGet(String token) {
                    PushManager.getInstance().setPushToken(token);
                }
            });
        }
    }

    // Attaches the user id (trimmed, at most 1024 chars) to crash reports
    private void reportUserData(String id) {
        e.d.a.a_2.p();
        c0 core = e.d.a.a_2.q().h;
        // Does nothing when core.r is set or the c0.b check fails. Otherwise a non-null id is
        // trimmed and cut to 1024 chars: a 1500-char id keeps its first 1024, and a null id is
        // stored as null.
        if (!core.r && c0.b("prior to setting user data.")) {
            if (id != null) {
                id = id.trim();
                if (id.length() > 1024) {
                    id = id.substring(0, 1024);
                }
            }
            core.p = id;
            q controller = core.m;
            // The stored id goes out together with core.n and core.o in a new m, handed to
            // controller.c.
            controller.c.a(new m(controller, core.n, core.p, core.o));
        }
    }

    // Records the exception in the crash report
    private void logException(Throwable throwable) {
        e.d.a.a_2.p();
        c0 core = e.d.a.a_2.q().h;
        // Uses the same guard as reportUserData. A null throwable is only logged as ignored;
        // otherwise the exception is recorded with the current thread.
        if (!core.r && c0.b("prior to logging exceptions.")) {
            if (throwable == null) {
                f_2.a().a(5, "CrashlyticsCore", "Crashlytics is ignoring a request to log a null exception.");
            } else {
                core.m.a(Thread.currentThread(), throwable);
            }
        }
    }

    @Override
    public void restartBLSdk(){
        // The base restart runs first, then every initAppInfo step repeats, then probing starts.
        super.restartBLSdk();
        initAppInfo();
        startSDKDeviceProbe();
    }

    @Override
    public BLConfigParam sdkConfigParam() {
        // AppFunctionConfigs.init must run here because the mutex flag read below comes from it.
        // The SDK gets IS_LOGIN_MUTEXMODE "1" when mutex login is on and "0" otherwise, and both
        // controller log levels are "0".
        AppFunctionConfigs.init();
        BLConfigParam configParam = new BLConfigParam();
        configParam.put("CONTROLLER_LOG_LEVEL", "0");
        configParam.put("CONTROLLER_JNI_LOG_LEVEL", "0");
        configParam.put("IS_LOGIN_MUTEXMODE", AppFunctionConfigs.account.isMutex() ? "1" : "0");
        return configParam;
    }

    @Override
    public void finish() {
        // Probing is stopped before exitApp, so the SDK is not left probing while the app shuts
        // down.
        BLLet.Controller.stopProbe();
        super.exitApp();
    }

    @Override
    public ServiceBaseInfo serviceInfo() {
        return AppServiceManager.getInstance().serverInfo(this);
    }

    public void startSDKDeviceProbe() {
        // Called from restartBLSdk; 3000 is passed straight to the SDK probe.
        BLLet.Controller.startProbe(3000);
    }
}
