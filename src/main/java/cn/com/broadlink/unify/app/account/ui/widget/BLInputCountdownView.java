package cn.com.broadlink.unify.app.account.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;

/**
 * A verification code field with a "send" text on its right. Tapping the text asks for a code;
 * once a code is sent, startCount turns the text into a countdown of the seconds until another may
 * be asked for, and the text comes back when it ends. The visible-change listener learns after each
 * edit whether the field holds a code.
 */
public class BLInputCountdownView extends LinearLayout {

    /** Seconds to wait before another code may be asked for. */
    public static final int COUNT_SECONDS = 60;

    public EditText mEditText;

    public TextView mRightTextView;

    public String mRightText;

    public int mCount;

    public OnVisibleChangeListener mVisiableListener;

    public OnSingleClickListener mOnReSendClickListener;

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public final Runnable mCountRunnable = new Runnable() {
        @Override
        public void run() {
            mCount--;
            if (mCount > 0) {
                mRightTextView.setText(mCount + "s");
                mHandler.postDelayed(this, 1000);
            } else {
                stopCount();
            }
        }
    };

    public BLInputCountdownView(Context context) {
        this(context, null);
    }

    public BLInputCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightTextView = new TextView(context);
        mRightTextView.setTextColor(getResources().getColor(R.color.theme_normal));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mRightTextView.setPadding(padding, 0, padding, 0);
        addView(mRightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (mCount <= 0 && mOnReSendClickListener != null) {
                    mOnReSendClickListener.doOnClick(v);
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mVisiableListener != null) {
                    mVisiableListener.onCallback(s.length() > 0);
                }
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    /** The "send" text shown while no countdown runs. */
    public void setRightTextView(String text) {
        mRightText = text;
        if (mCount <= 0) {
            mRightTextView.setText(text);
        }
    }

    public void setVisiableListener(OnVisibleChangeListener listener) {
        mVisiableListener = listener;
    }

    public void setOnReSendClickListener(OnSingleClickListener listener) {
        mOnReSendClickListener = listener;
    }

    /** Starts the countdown; the send text is disabled until it ends. */
    public void startCount() {
        mHandler.removeCallbacks(mCountRunnable);
        mCount = COUNT_SECONDS;
        mRightTextView.setEnabled(false);
        mRightTextView.setTextColor(getResources().getColor(R.color.text_hint));
        mRightTextView.setText(mCount + "s");
        mHandler.postDelayed(mCountRunnable, 1000);
    }

    private void stopCount() {
        mHandler.removeCallbacks(mCountRunnable);
        mCount = 0;
        mRightTextView.setEnabled(true);
        mRightTextView.setTextColor(getResources().getColor(R.color.theme_normal));
        mRightTextView.setText(mRightText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mCountRunnable);
    }

    public interface OnVisibleChangeListener {
        /** Whether the field holds a code after the edit. */
        void onCallback(boolean hasCode);
    }
}
