/*
 * Overlay for a guide step: it dims the screen, cuts a rounded transparent window near a target
 * view, and places an arrow, tip and button below it. Before show, setters must supply the content
 * FrameLayout and the target view; show then adds the overlay and listens for the target's layout
 * passes. On a pass where the target has a non-zero size, the overlay records that size and the
 * screen position. It then lays out the child views from those numbers plus the configured rect
 * size and offsets. onDraw paints the dimmed layer only after that measurement, and hide undoes
 * show and clears the measured flag.
 */
package cn.com.broadlink.unify.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;

import com.runxin.unifyapp.R;

public class BLOneKeyControlGuideView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener{

    public FrameLayout mContentView;

    public View mTargetView;
    public View mTvGuidView;
    public View mBtnView;
    public View mImagArrowView;

    /**
     * Window size set through setRectWidthAndHeight; it feeds both the hole bounds and the child
     * margins.
     */
    public int mRectX;
    public int mRectY;

    public int mTargetViewWidth, mTargetViewHeight;
    public int mBackgroundColor;
    /**
     * Set once the target reports a non-zero size. Later layout callbacks then return early, so
     * positions stay fixed until hide clears it.
     */
    public boolean mIsMeatured;

    /**
     * Screen x and y of the target, filled by getLocationOnScreen.
     */
    public int[] mLocation = new int[2];

    public int mOffsetX, mOffsetY;

    public BLOneKeyControlGuideView(Context context) {
        super(context);
    }

    public void setRectWidthAndHeight(int mWidth, int mHeight){
        mRectX = mWidth;
        mRectY = mHeight;
    }

    public void setContentView(FrameLayout mContentView) {
        this.mContentView = mContentView;
    }

    public void setTargetView(View mTargetView) {
        this.mTargetView = mTargetView;
    }

    public void setImgArrowView(View mTargetView) {
        this.mImagArrowView = mTargetView;
    }

    public void setGuidTipView(View mTvGuidView) {
        this.mTvGuidView = mTvGuidView;
    }

    public void setBtnOk(View mBtnView) {
        this.mBtnView = mBtnView;
    }

    public void setOffSet(int mX, int mY){
        this.mOffsetX = mX;
        this.mOffsetY = mY;
    }

    public void show(){
        // Without a target no layout listener is added, so the overlay is never measured and
        // onDraw draws nothing.
        if(mTargetView != null){
            mTargetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        // Setting any background, even a fully transparent one, makes this ViewGroup draw, so
        // onDraw runs; the visible dimming comes from onDraw.
        setBackgroundColor(0x00000000);
        mContentView.addView(this);

    }

    public void hide(){
        // Requires show to have been called with a target view set.
        mTargetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        removeAllViews();
        mContentView.removeView(this);
        // Cleared so that a later show measures the target again.
        mIsMeatured = false;
    }

    private void addTipView(){
        // Each call rebuilds the children from scratch, so repeated layout callbacks never attach
        // a view twice.
        removeAllViews();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The arrow sits below the target. Take a target at x 100, y 300 with height 60, offsetX
        // 10 and a rect of 200 by 80: the left margin is 100 + 10 + 100 = 210 and the top is 300 +
        // 60 + 80 = 440.
        layoutParams.setMargins(mLocation[0] + mOffsetX + mRectX/2, mLocation[1] + mTargetViewHeight + mRectY, 0, 0);
        if(mImagArrowView != null) {
            addView(mImagArrowView, layoutParams);
        }

        LayoutParams layoutParamsTxtTip = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The tip starts further right, at 100 + 20 + 200 = 320 in the same example, and 20 dp
        // below the arrow's top.
        layoutParamsTxtTip.setMargins(mLocation[0] + 2*mOffsetX + mRectX, mLocation[1] + mTargetViewHeight + mRectY + BLConvertUtils.dip2px(getContext(), 20), 0, 0);
        if(mTvGuidView != null) {
            addView(mTvGuidView, layoutParamsTxtTip);
        }

        // The button has a fixed size of 90 by 28 dp, and sits 50 dp right of the tip's left edge
        // and 120 dp below the arrow's top.
        LayoutParams layoutParamsBtn = new LayoutParams(BLConvertUtils.dip2px(getContext(), 90), BLConvertUtils.dip2px(getContext(), 28));
        layoutParamsBtn.setMargins(mLocation[0] + 2*mOffsetX + mRectX + BLConvertUtils.dip2px(getContext(), 50), mLocation[1] + mTargetViewHeight + mRectY + BLConvertUtils.dip2px(getContext(), 120), 0, 0);
        if(mBtnView != null) {
            addView(mBtnView, layoutParamsBtn);
        }

    }

    @Override
    public void onGlobalLayout() {
        if(mIsMeatured){
            return;
        }
        // With a zero-size target the flag stays false, yet the position and child layout still
        // run. They run again on the next pass, using the stored height, which starts at 0.
        if(mTargetView.getHeight() > 0 && mTargetView.getWidth() > 0) {
            mIsMeatured = true;
            mTargetViewWidth = mTargetView.getWidth();
            mTargetViewHeight = mTargetView.getHeight();
        }

        mTargetView.getLocationOnScreen(mLocation);

        addTipView();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!mIsMeatured){
            return;
        }

        if (null == mTargetView){
            return;
        }
        drawBackground(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // Draws into an offscreen bitmap first, so CLEAR erases only the dim layer and not what
        // lies under the overlay; the bitmap is recycled after each draw.
        Bitmap bmp=Bitmap.createBitmap(canvas.getWidth(),canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasTemp=new Canvas(bmp);

        Paint paint=new Paint();
        // Zero means no color was set; with no setter here, float_color is used unless a caller
        // writes the public field.
        if (mBackgroundColor != 0){
            paint.setColor(mBackgroundColor);
        }else {
            paint.setColor(getResources().getColor(R.color.float_color));
        }
        canvasTemp.drawRect(0, 0, canvasTemp.getWidth(), canvasTemp.getHeight(), paint);
        // Punch a transparent rounded hole over the target area
        Paint paint1 = new Paint();
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint1.setAntiAlias(true);
        RectF rectF = new RectF();
        // The hole's left is x + offsetX, its top is y + target height + offsetY, its right is x +
        // rect width, and its bottom is y + rect height. With the example values and offsetY 0,
        // that gives 110, 360, 300 and 380.
        rectF.left = mLocation[0] + mOffsetX;
        rectF.top = mLocation[1] + mTargetViewHeight + mOffsetY;
        rectF.right = mLocation[0] + mRectX;
        rectF.bottom = mLocation[1] + mRectY;
        float radius = BLConvertUtils.dip2px(getContext(), 20);
        canvasTemp.drawRoundRect(rectF, radius, radius, paint1);

        paint1.reset();
        // A 2 dp white stroke then outlines the same rounded rectangle.
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(BLConvertUtils.dip2px(getContext(), 2));
        paint1.setAntiAlias(true);
        paint1.setColor(getResources().getColor(R.color.common_white));
        canvasTemp.drawRoundRect(rectF, radius, radius, paint1);


        canvas.drawBitmap(bmp,0,0,paint);
        bmp.recycle();

    }

}
