package cn.com.broadlink.unify.libs.data_picker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.pagestats.ConfigUploadTask;
import app.pagestats.EventStore;
import app.pagestats.PageTracker;
import app.pagestats.TrackerConfig;
import app.pagestats.UploadConfig;
import app.pagestats.UploadTask;

import cn.com.broadlink.account.BLAccount;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's usage-data collection: the page tracker (app.pagestats) times every screen the user
 * opens, learns the user at login, and uploads what it stored to the statistics server every
 * upload interval, once it has asked the server for its upload settings. Set up once per
 * application; a later init of the same one (the SDK restarting) keeps the running tracker.
 */
public final class BLDataPicker {

    private static Application sApplication;
    private static String sLicense;
    private static String sLicenseId;
    private static PageTracker sTracker;

    private BLDataPicker() {
    }

    public static void init(Application application, String license, String licenseId) {
        sApplication = application;
        sLicense = license;
        sLicenseId = licenseId;
        if (sTracker != null && sTracker.context == application) {
            return;
        }
        final PageTracker tracker = new PageTracker();
        tracker.context = application;
        tracker.trackerConfig = new TrackerConfig(license, licenseId);
        tracker.sign = tracker.trackerConfig.sign;
        tracker.appKey = tracker.trackerConfig.appKey;
        tracker.bundle = application.getPackageName();
        tracker.timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        tracker.config = new UploadConfig();
        tracker.cache = EventStore.getInstance(application);
        tracker.uploader = new UploadTask(tracker, tracker.cache, tracker.timeoutMs);
        BLAccount.addLoginListener(tracker);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                tracker.onPageStart(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                tracker.onPageResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                tracker.onPagePause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                tracker.onPageEnd(activity);
            }
        });
        sTracker = tracker;
        // The upload settings are asked for first, so the timer runs at the server's interval.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ConfigUploadTask(tracker.uploader).run();
                tracker.start();
            }
        }).start();
    }
}
