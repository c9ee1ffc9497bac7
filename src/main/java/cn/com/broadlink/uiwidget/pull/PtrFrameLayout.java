package cn.com.broadlink.uiwidget.pull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container. It holds a header view above one content view (its child from the
 * layout). When the handler allows it, a downward drag pulls header and content down; letting go
 * past the header's height starts a refresh (the handler's onRefreshBegin) with the header held
 * open until refreshComplete(). A shorter pull springs back.
 */
public class PtrFrameLayout extends ViewGroup {

    /** The content moves one pixel for this many pixels of finger travel. */
    public static final float RESISTANCE   = 1.7f;
    public static final long  ANIM_DURATION = 200L;

    public View       mHeaderView;
    public View       mContent;
    public PtrHandler mPtrHandler;

    /** How far header and content are pulled down, in px; 0 at rest. */
    public int     mOffset;
    public boolean mRefreshing;
    /** False while the attached ViewPager is being swiped or settling. */
    public boolean mPagerIdle = true;

    private final int     mTouchSlop;
    private float         mDownX, mDownY, mLastY;
    private boolean       mBeingDragged;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /** No pull starts while this pager is being swiped sideways or is settling on a page. */
    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mPagerIdle = state == ViewPager.SCROLL_STATE_IDLE;
            }
        });
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** The current pull distance in px; 0 when the header is closed. */
    public int getCurryPostion() {
        return mOffset;
    }

    /** Opens the header and starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        onStateChanged();
        // The header may not be measured yet, so it is opened on the next pass.
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing) {
                    animateOffsetTo(headerHeight());
                }
            }
        });
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /** Ends the refresh and closes the header. */
    public void refreshComplete() {
        mRefreshing = false;
        onStateChanged();
        animateOffsetTo(0);
    }

    /** Called when the pull distance or the refreshing state changes; headers follow it here. */
    protected void onStateChanged() {
    }

    public int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                mContent = getChildAt(i);
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int headerTop = top + mOffset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left + lp.leftMargin, headerTop,
                    left + lp.leftMargin + mHeaderView.getMeasuredWidth(), headerTop + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int contentLeft = left + lp.leftMargin;
            int contentTop = top + lp.topMargin + mOffset;
            mContent.layout(contentLeft, contentTop,
                    contentLeft + mContent.getMeasuredWidth(), contentTop + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    tryStartDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && !tryStartDrag(ev)) {
                    return true;
                }
                float dy = ev.getY() - mLastY;
                int step = (int) (dy / RESISTANCE);
                mLastY += step * RESISTANCE;
                setOffset(Math.max(0, mOffset + step));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** A pull starts on a mainly downward move past the touch slop that the handler allows. */
    private boolean tryStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mRefreshing && mPagerIdle && mPtrHandler != null && dy > mTouchSlop && dy > Math.abs(dx)
                && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
            mBeingDragged = true;
            mLastY = ev.getY();
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
        return mBeingDragged;
    }

    private void onRelease() {
        int headerHeight = headerHeight();
        if (headerHeight > 0 && mOffset >= headerHeight) {
            mRefreshing = true;
            onStateChanged();
            animateOffsetTo(headerHeight);
            if (mPtrHandler != null) {
                mPtrHandler.onRefreshBegin(this);
            }
        } else {
            animateOffsetTo(0);
        }
    }

    private void setOffset(int offset) {
        if (offset != mOffset) {
            mOffset = offset;
            requestLayout();
            onStateChanged();
        }
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
