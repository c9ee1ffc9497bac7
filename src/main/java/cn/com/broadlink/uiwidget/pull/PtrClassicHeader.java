package cn.com.broadlink.uiwidget.pull;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Header of PtrClassicRefreshLayout: an arrow while pulling, turned upwards once letting go would
 * refresh, and a spinner while refreshing.
 */
public class PtrClassicHeader extends LinearLayout {

    public ImageView   mIvArrow;
    public ProgressBar mProgressBar;

    public PtrClassicHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int height = (int) (60 * getResources().getDisplayMetrics().density);
        int iconSize = (int) (28 * getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        mIvArrow = new ImageView(context);
        addView(mIvArrow, new LayoutParams(iconSize, iconSize));
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(iconSize, iconSize));
    }

    /**
     * @param arrowRes         image of the pull arrow
     * @param color            colour the arrow is drawn in
     * @param progressDrawable spinner shown while refreshing
     */
    public void setStyle(int arrowRes, int color, Drawable progressDrawable) {
        mIvArrow.setImageResource(arrowRes);
        mIvArrow.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        if (progressDrawable != null) {
            mProgressBar.setIndeterminateDrawable(progressDrawable);
        }
    }

    /** Shows the spinner while refreshing, else the arrow, upturned when release would refresh. */
    public void update(boolean canRelease, boolean refreshing) {
        mProgressBar.setVisibility(refreshing ? VISIBLE : GONE);
        mIvArrow.setVisibility(refreshing ? GONE : VISIBLE);
        mIvArrow.setRotation(canRelease ? 180 : 0);
    }
}
