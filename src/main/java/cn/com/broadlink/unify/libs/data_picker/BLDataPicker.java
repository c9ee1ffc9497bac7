package cn.com.broadlink.unify.libs.data_picker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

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
 * application; a later init of the same one (the SDK restarting on another server) keeps the
 * tracker and asks that server for its settings again.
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
        if (sTracker == null || sTracker.context != application) {
            // One tracker uploads: one of an application that went before stops.
            if (sTracker != null && sTracker.timer != null) {
                sTracker.timer.cancel();
            }
            sTracker = newTracker(application, license, licenseId);
        }
        final PageTracker tracker = sTracker;
        // The upload settings are asked of the server the app uses once the caller has set the API
        // urls (posted), then the timer (re)starts at the server's interval.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new ConfigUploadTask(tracker.uploader).run();
                        synchronized (tracker) {
                            if (tracker.timer != null) {
                                tracker.timer.cancel();
                                tracker.timer = null;
                            }
                            tracker.start();
                        }
                    }
                }).start();
            }
        });
    }

    private static PageTracker newTracker(Application application, String license, String licenseId) {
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
        return tracker;
    }
}
