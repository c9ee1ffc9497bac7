/*
 * Draws a circular percentage gauge: setProgress clamps the value into 0..MAX and redraws, and
 * onDraw fits a background ring and a progress arc into the largest centred square, then centres
 * the percent text. The constructor sets up the three paints once, and drawing reuses them with
 * one rectangle.
 */
package cn.com.broadlink.uiwidget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.broadlink.uiwidget.R;

/**
 * Round dial showing a percentage: a grey ring, a theme-coloured arc from the top, clockwise, for
 * the progress, and the percent number in the middle.
 */
public class BLDialProgressView extends View {

    public static final int MAX = 100;

    public int mProgress;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect      = new RectF();

    public BLDialProgressView(Context context) {
        this(context, null);
    }

    public BLDialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(8 * density);
        mRingPaint.setColor(getResources().getColor(R.color.btn_disable));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(8 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(getResources().getColor(R.color.theme_normal));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(28 * density);
        mTextPaint.setColor(getResources().getColor(R.color.text_emphasis));
    }

    /** Progress in percent; values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke to keep the
        // ring inside the view; e.g. a stroke of 16px in a 200x300 view gives size 200 and an oval
        // from 8 to 192 across and 58 to 242 down.
        float half = mRingPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        // A start of -90 degrees is twelve o'clock; the sweep is 3.6 degrees per percent, so 25
        // gives 90, a quarter turn clockwise.
        canvas.drawArc(mRect, -90, 360f * mProgress / MAX, false, mArcPaint);
        // Ascent is negative and descent positive, so subtracting their half-sum centres the
        // glyphs vertically on the oval.
        float baseline = mRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", mRect.centerX(), baseline, mTextPaint);
    }
}
