package cn.com.broadlink.tool.libs.common.ui.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for list views that drops an item click arriving within
 * MIN_CLICK_DELAY_TIME of the last one it passed on.
 */
public abstract class OnSingleItemClickListener implements AdapterView.OnItemClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 500L;

    private long mLastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            doOnClick(parent, view, position, id);
        }
    }

    public abstract void doOnClick(AdapterView<?> parent, View view, int position, long id);
}
