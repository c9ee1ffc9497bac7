package cn.com.broadlink.unify.common;

import android.os.SystemClock;

/**
 * The app's hidden debug mode: five taps within two seconds each (on the About page's icon)
 * switch it on or off. The subscribed callback hears the mode at once and on every change.
 */
public final class AppDebugHelper {

    public interface AppDebugModeCallBack {
        void onDebugModeChanged(boolean isDebugMode);
    }

    private static final int TAPS_TO_SWITCH = 5;
    private static final long TAP_GAP_MS = 2000;

    private static volatile AppDebugHelper sInstance;

    private boolean mDebugMode;
    private int mTapCount;
    private long mLastTapTime;
    private AppDebugModeCallBack mCallBack;

    private AppDebugHelper() {
    }

    public static AppDebugHelper getInstance() {
        if (sInstance == null) {
            synchronized (AppDebugHelper.class) {
                if (sInstance == null) {
                    sInstance = new AppDebugHelper();
                }
            }
        }
        return sInstance;
    }

    /** Makes the callback the one told about the mode (replacing an earlier one) and tells it now. */
    public void subcribeAppDebugModeCallBack(AppDebugModeCallBack callBack) {
        mCallBack = callBack;
        if (callBack != null) {
            callBack.onDebugModeChanged(mDebugMode);
        }
    }

    /** Counts a tap; the fifth tap in a row switches the mode. */
    public void triggerDebugMode() {
        long now = SystemClock.elapsedRealtime();
        mTapCount = now - mLastTapTime <= TAP_GAP_MS ? mTapCount + 1 : 1;
        mLastTapTime = now;
        if (mTapCount >= TAPS_TO_SWITCH) {
            mTapCount = 0;
            mDebugMode = !mDebugMode;
            if (mCallBack != null) {
                mCallBack.onDebugModeChanged(mDebugMode);
            }
        }
    }
}
