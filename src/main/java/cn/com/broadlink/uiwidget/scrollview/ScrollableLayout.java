package cn.com.broadlink.uiwidget.scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * Vertical layout whose top part (the header children) scrolls away before its last child, the
 * scrolling content (e.g. a pager of lists), takes over. The layout itself scrolls between 0 (header
 * fully shown) and the max scroll (header hidden); the last child is sized so that it fills the
 * layout once the header is hidden.
 * <p>
 * An upward drag first hides the header. A downward drag shows it again once the content, as the
 * CanScrollVerticallyDelegate reports, is back at its top; a drag that starts on the draggable view
 * moves the header whatever the content's state.
 */
public class ScrollableLayout extends LinearLayout {

    public int                         mMaxScrollY;
    public View                        mDraggableView;
    public CanScrollVerticallyDelegate mCanScrollVerticallyDelegate;
    public PullScrollListener          mPullScrollListener;

    private final OverScroller mScroller;
    private final int          mTouchSlop;
    private final int          mMinFlingVelocity;
    private final int          mMaxFlingVelocity;
    private VelocityTracker    mVelocityTracker;
    private float              mDownX, mDownY, mLastY;
    private boolean            mDragging;
    private boolean            mDownOnDraggable;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setDraggableView(View view) {
        mDraggableView = view;
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        mCanScrollVerticallyDelegate = delegate;
    }

    public void setOnPullScrollListener(PullScrollListener listener) {
        mPullScrollListener = listener;
    }

    /** How far the header may scroll away, in px; the current scroll is kept within it. */
    public void setMaxScrollY(int maxScrollY) {
        mMaxScrollY = Math.max(0, maxScrollY);
        requestLayout();
        scrollTo(0, getScrollY());
    }

    /** The scroll is kept within 0..max scroll; the listener hears of every change. */
    @Override
    public void scrollTo(int x, int y) {
        int target = Math.max(0, Math.min(mMaxScrollY, y));
        if (target != getScrollY()) {
            super.scrollTo(0, target);
        }
        if (mPullScrollListener != null) {
            mPullScrollListener.onDrawer(mMaxScrollY == 0 ? 0 : getScrollY() * 100 / mMaxScrollY);
        }
    }

    /** Up (negative): the header is partly hidden; down: it can still hide further. */
    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? getScrollY() > 0 : getScrollY() < mMaxScrollY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The last child gets the height that makes the whole content exactly max scroll taller
        // than the layout.
        int others = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < count - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                others += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        View last = getChildAt(count - 1);
        LayoutParams lp = (LayoutParams) last.getLayoutParams();
        int height = Math.max(0, getMeasuredHeight() + mMaxScrollY - others - lp.topMargin - lp.bottomMargin);
        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
        last.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
            }
            mVelocityTracker = VelocityTracker.obtain();
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    tryStartDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || tryStartDrag(ev)) {
                    float dy = ev.getY() - mLastY;
                    mLastY = ev.getY();
                    scrollTo(0, getScrollY() - (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging && mVelocityTracker != null) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinFlingVelocity) {
                        mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mMaxScrollY);
                        postInvalidateOnAnimation();
                    }
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastY = mDownY;
        mDragging = false;
        mScroller.forceFinished(true);
        mDownOnDraggable = false;
        if (mDraggableView != null && mDraggableView.isShown()) {
            Rect rect = new Rect();
            mDraggableView.getGlobalVisibleRect(rect);
            mDownOnDraggable = rect.contains((int) ev.getRawX(), (int) ev.getRawY());
        }
    }

    /** A drag starts on a mainly vertical move past the touch slop that the header can follow. */
    private boolean tryStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        boolean canDrag;
        if (dy < 0) {
            canDrag = getScrollY() < mMaxScrollY;
        } else {
            canDrag = getScrollY() > 0 && (mDownOnDraggable || mCanScrollVerticallyDelegate == null
                    || !mCanScrollVerticallyDelegate.canScrollVertically(-1));
        }
        if (canDrag) {
            mDragging = true;
            mLastY = ev.getY();
        }
        return mDragging;
    }

    public interface PullScrollListener {
        /** @param percent how far the header is hidden: 0 fully shown, 100 fully hidden */
        void onDrawer(int percent);
    }
}
