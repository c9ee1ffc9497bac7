package cn.com.broadlink.unify.libs.multi_language.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import cn.com.broadlink.tool.libs.common.ui.activity.BLBaseActivity;

/**
 * Base of the app's screens. A screen gives its layout through provideLayout() (or calls
 * setContentView itself); once the layout is set, its @BLViewInject fields are bound and their
 * texts set from the app's language resource. A swipe from the left edge to the right leaves the
 * screen through back(), unless setSwipeBackEnable(false) turned it off.
 */
public class BaseActivity extends BLBaseActivity {

    /** A swipe must start this close to the left edge, in dp. */
    private static final int SWIPE_EDGE_DP = 24;

    public SystemBarTintManager mSystemBarTintManager;

    private boolean mSwipeBackEnable = true;
    private float mSwipeDownX = -1;
    private float mSwipeDownY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSystemBarTintManager = new SystemBarTintManager(this);
        if (provideLayout() != 0) {
            setContentView(provideLayout());
        }
    }

    /**
     * The screen's layout; 0 when the screen calls setContentView itself.
     */
    public int provideLayout() {
        return 0;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectViews();
    }

    /**
     * Binds the @BLViewInject fields to the views now in the window.
     */
    public void injectViews() {
        ViewInjector.inject(this, getWindow().getDecorView(), BaseActivity.class);
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /**
     * Starts the given screen as the only one of a new task, closing this one; used to show the
     * app again after its language changed.
     */
    public void restartActivity(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            float edge = SWIPE_EDGE_DP * getResources().getDisplayMetrics().density;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mSwipeDownX = ev.getX() <= edge ? ev.getX() : -1;
                mSwipeDownY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mSwipeDownX >= 0) {
                float dx = ev.getX() - mSwipeDownX;
                float dy = Math.abs(ev.getY() - mSwipeDownY);
                mSwipeDownX = -1;
                // A mostly horizontal move over a third of the screen width counts as a swipe.
                if (dx > getWindow().getDecorView().getWidth() / 3f && dx > 2 * dy) {
                    back();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tells whether this window draws under a translucent status bar, so a screen has to keep its
     * content clear of it (by BLSettings.STATUS_HEIGHT).
     */
    public static class SystemBarTintManager {

        private final boolean mStatusBarAvailable;

        public SystemBarTintManager(Activity activity) {
            TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowTranslucentStatus});
            boolean translucent = a.getBoolean(0, false);
            a.recycle();
            translucent |= (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
            mStatusBarAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && translucent;
        }

        public boolean isStatusBarAvailable() {
            return mStatusBarAvailable;
        }
    }
}
