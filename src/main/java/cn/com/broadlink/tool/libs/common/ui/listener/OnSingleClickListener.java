package cn.com.broadlink.tool.libs.common.ui.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a second click arriving within MIN_CLICK_DELAY_TIME of the last one
 * it passed on, so a double tap opens a screen or sends a request only once.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 500L;

    // Starts one interval in the past, so the very first click always passes.
    private long mLastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            doOnClick(view);
        }
    }

    public abstract void doOnClick(View view);
}
