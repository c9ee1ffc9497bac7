/*
 * Wraps every screen's layout in the activity_title frame. onCreate inflates the frame once and
 * keeps its title bar, title text, left and right button rows, and body. setContentView then
 * inflates the screen's layout into that body and binds its @BLViewInject fields. Bar buttons are
 * built in code and appended to a row, so repeated calls place them side by side. Methods that
 * touch the bar views need onCreate to have run first.
 */
package cn.com.broadlink.unify.base.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

/**
 * A screen with a title bar above its layout: a title in the middle and rows of buttons on the
 * left and right. The bar exists from onCreate on, so the title can be set before the layout.
 */
public class TitleActivity extends BaseActivity {

    public View mTitleBar;
    public TextView mTitleView;
    public LinearLayout mLeftLayout;
    public LinearLayout mRightLayout;
    public FrameLayout mContentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleFrame();
    }

    private void initTitleFrame() {
        // The guard builds the frame only once, whichever of onCreate or setContentView runs
        // first; inflating again would replace the bars and lose buttons already added.
        if (mContentLayout != null) {
            return;
        }
        View frame = getLayoutInflater().inflate(R.layout.activity_title, null);
        mTitleBar = frame.findViewById(R.id.base_title_bar);
        mTitleView = frame.findViewById(R.id.base_title_text);
        mLeftLayout = frame.findViewById(R.id.base_title_left);
        mRightLayout = frame.findViewById(R.id.base_title_right);
        mContentLayout = frame.findViewById(R.id.body);
        // The base class's setContentView is called because this class's own override would try to
        // nest the frame inside its own body.
        super.setContentView(frame);
    }

    /**
     * Puts the layout below the title bar and binds the @BLViewInject fields.
     */
    @Override
    public void setContentView(int layoutResID) {
        initTitleFrame();
        // Clearing first lets a screen swap layouts: after two calls the body holds only the
        // second layout, not both.
        mContentLayout.removeAllViews();
        // Attaching to the body lets the layout's root take its layout params from the body.
        getLayoutInflater().inflate(layoutResID, mContentLayout, true);
        // Binding after inflating is what lets the annotated fields find their views; a screen
        // must call setContentView before using those fields.
        injectViews();
    }

    @Override
    public void setTitle(int titleId) {
        // The id is turned into text through BLMultiResourceFactory and then routed through the
        // CharSequence overload.
        setTitle(BLMultiResourceFactory.text(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // A title set before initTitleFrame has built the bar still reaches the window title but
        // not the bar's text.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * A title with a picture on its left and/or right; tapping it calls the listener.
     */
    public void setTitle(Drawable left, Drawable right, String title, OnSingleClickListener listener) {
        setTitle(title);
        // Pictures are drawn at their intrinsic size, and a null side stays empty; mTitleView must
        // already exist, so this needs onCreate to have run.
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
        mTitleView.setOnClickListener(listener);
    }

    /**
     * Replaces any listener set earlier, including the one from the four-argument setTitle.
     */
    public void setTitleClickListener(View.OnClickListener listener) {
        mTitleView.setOnClickListener(listener);
    }

    public void setTitleBackgroundColor(int color) {
        mTitleBar.setBackgroundColor(color);
    }

    public void setStyle(int titleTextColor, int backgroundColor) {
        mTitleView.setTextColor(titleTextColor);
        mTitleBar.setBackgroundColor(backgroundColor);
    }

    public void titleBarGone() {
        mTitleBar.setVisibility(View.GONE);
    }

    /**
     * A back arrow on the left that leaves the screen through back().
     */
    public Button setBackBlackVisible() {
        return addLeftBtn(getResources().getDrawable(R.mipmap.icon_nav_return), backListener());
    }

    /**
     * A text button on the left that leaves the screen through back().
     */
    public Button setBackVisible(String text) {
        return addLeftBtn(text, backListener());
    }

    public Button addLeftBtn(Drawable drawable, OnSingleClickListener listener) {
        // Each call appends another button at the end of the row rather than replacing one;
        // removeLeftAllViews clears the row.
        return addButton(mLeftLayout, iconButton(drawable), listener);
    }

    public Button addLeftBtn(String text, OnSingleClickListener listener) {
        return addButton(mLeftLayout, textButton(text), listener);
    }

    public Button addLeftBtn(String text, int textColor, OnSingleClickListener listener) {
        Button button = textButton(text);
        button.setTextColor(textColor);
        return addButton(mLeftLayout, button, listener);
    }

    public Button addLeftBtn(int textId, int textColor, OnSingleClickListener listener) {
        return addLeftBtn(BLMultiResourceFactory.text(textId), textColor, listener);
    }

    public Button addRightBtn(Drawable drawable, OnSingleClickListener listener) {
        return addButton(mRightLayout, iconButton(drawable), listener);
    }

    public Button addRightBtn(String text, OnSingleClickListener listener) {
        return addButton(mRightLayout, textButton(text), listener);
    }

    public Button addRightBtn(String text, int textColor, OnSingleClickListener listener) {
        Button button = textButton(text);
        button.setTextColor(textColor);
        return addButton(mRightLayout, button, listener);
    }

    public Button addRightBtn(int textId, int textColor, OnSingleClickListener listener) {
        return addRightBtn(BLMultiResourceFactory.text(textId), textColor, listener);
    }

    public Button addRightBtn(int textId, ColorStateList textColors, OnSingleClickListener listener) {
        // A ColorStateList lets the text color change with the button's state, such as pressed or
        // disabled.
        Button button = textButton(BLMultiResourceFactory.text(textId));
        button.setTextColor(textColors);
        return addButton(mRightLayout, button, listener);
    }

    public void removeLeftAllViews() {
        mLeftLayout.removeAllViews();
    }

    public void removeRightAllViews() {
        mRightLayout.removeAllViews();
    }

    private OnSingleClickListener backListener() {
        return new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                back();
            }
        };
    }

    private Button textButton(String text) {
        Button button = plainButton();
        button.setText(text);
        // SP units make the text size follow the user's font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    private Button iconButton(Drawable drawable) {
        Button button = plainButton();
        button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return button;
    }

    private Button plainButton() {
        Button button = new Button(this);
        // With no background, only the text or the icon shows against the bar.
        button.setBackground(null);
        button.setAllCaps(false);
        button.setGravity(Gravity.CENTER);
        // Both TextView's min width and View's minimum width are cleared, because either one left
        // in place keeps a short button wider than its content; the heights are cleared the same
        // way.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        // Converts 12dp to pixels with the screen density, e.g. 36 px at density 3.0; there is no
        // vertical padding, since the button fills the row height.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    private Button addButton(LinearLayout row, Button button, OnSingleClickListener listener) {
        button.setOnClickListener(listener);
        // Each button is as wide as its content and as tall as the row.
        row.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }
}
