package cn.com.broadlink.tool.libs.common.tools;

import android.app.Activity;
import android.app.Application;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.FragmentActivity;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the running Application and follows its activities: the ones alive (oldest first), the
 * ones started and the ones resumed.
 */
public final class BLAppUtils {

    private static Application sApplication;
    private static final List<Activity> sActivityList = new ArrayList<>();
    private static final List<Activity> sResumedList = new ArrayList<>();
    private static int sStartedCount;

    private BLAppUtils() {
    }

    /**
     * Remembers the application, starts following its activities and fills BLSettings. A second
     * call with the same application does nothing.
     */
    public static synchronized void init(Application app) {
        if (app == null || app == sApplication) {
            return;
        }
        sApplication = app;
        sActivityList.clear();
        sResumedList.clear();
        sStartedCount = 0;
        app.registerActivityLifecycleCallbacks(new ActivityCallbacks());
        BLSettings.init(app);
    }

    /**
     * The running application, taken from the framework when it differs from the one given to
     * init() (none yet, or a new one in the same process), so the first call also starts
     * following activities.
     */
    public static Application getApp() {
        Application current = currentApplication();
        if (current != null && current != sApplication) {
            init(current);
        }
        return sApplication;
    }

    /** Activities created and not yet destroyed, oldest first; a copy, so callers may finish them. */
    public static List<Activity> getActivityList() {
        getApp();
        synchronized (BLAppUtils.class) {
            return new ArrayList<>(sActivityList);
        }
    }

    /** True while the activity sits between onResume and onPause. */
    public static boolean isActivityOnResume(FragmentActivity activity) {
        synchronized (BLAppUtils.class) {
            return activity != null && sResumedList.contains(activity);
        }
    }

    /** True while at least one activity of the app is started (visible). */
    public static boolean isAppForeground() {
        getApp();
        synchronized (BLAppUtils.class) {
            return sStartedCount > 0;
        }
    }

    /** True when this process is the app's main process (its name is the package name). */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // No process list to compare with: only the main process runs app code here.
        return true;
    }

    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (BLAppUtils.class) {
                sActivityList.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (BLAppUtils.class) {
                sStartedCount++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (BLAppUtils.class) {
                sResumedList.add(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (BLAppUtils.class) {
                sResumedList.remove(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (BLAppUtils.class) {
                sStartedCount = Math.max(0, sStartedCount - 1);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (BLAppUtils.class) {
                sActivityList.remove(activity);
                sResumedList.remove(activity);
            }
        }
    }
}
