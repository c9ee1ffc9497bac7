/*
 * Gives the frame a PtrClassicHeader as its header on construction and, on each frame state
 * change, tells it whether release would refresh and whether a refresh runs.
 */
package cn.com.broadlink.uiwidget.pull;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PtrFrameLayout with the classic arrow-and-spinner header.
 */
public class PtrClassicRefreshLayout extends PtrFrameLayout {

    public PtrClassicHeader mHeader;

    public PtrClassicRefreshLayout(Context context) {
        this(context, null);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new PtrClassicHeader(context);
        setHeaderView(mHeader);
    }

    public PtrClassicHeader getHeader() {
        return mHeader;
    }

    @Override
    protected void onStateChanged() {
        // Uses the same test as the frame's release: a zero header height, as before measuring,
        // never shows release-ready.
        mHeader.update(headerHeight() > 0 && mOffset >= headerHeight(), mRefreshing);
    }
}
