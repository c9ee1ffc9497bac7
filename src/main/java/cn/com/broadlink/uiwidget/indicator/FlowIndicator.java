/*
 * Draws a horizontal row of mCount page dots. onMeasure sizes the view to fit them, and onDraw
 * lays them out with the same width formula. setCount changes that width, so it asks for a new
 * layout. setSeletion only changes which dot gets the select colour, so a redraw is enough.
 */
package cn.com.broadlink.uiwidget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.broadlink.uiwidget.R;

/**
 * A row of page dots; the selected page's dot is drawn in the theme colour, the others grey.
 */
public class FlowIndicator extends View {

    public int mCount;
    public int mSelection;
    public float mRadius;
    public float mSpace;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSelectColor;
    private final int mNormalColor;

    public FlowIndicator(Context context) {
        this(context, null);
    }

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The radius and the gap between dots are given in dp and scaled by the screen density.
        mRadius = 4 * density;
        mSpace = 8 * density;
        mSelectColor = getResources().getColor(R.color.theme_normal);
        mNormalColor = getResources().getColor(R.color.btn_disable);
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public void setSeletion(int index) {
        // An index outside 0 to mCount-1 matches no dot, so every dot is drawn grey.
        mSelection = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 3 dots at density 1 take 3*8 + 2*8 = 40 px, plus the horizontal padding.
        int width = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dots are centred in the view.
        float total = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpace;
        // x starts at the centre of the first dot and then steps by one diameter plus one gap per
        // dot.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? mSelectColor : mNormalColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpace;
        }
    }
}
