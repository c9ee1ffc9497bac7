package cn.com.broadlink.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dark box with a spinner and an optional message, shown while work runs. Back cancels it,
 * a tap outside does not. toastShow() turns the same box into a short result toast that closes by
 * itself.
 */
public class BLProgressDialog extends Dialog {

    /** How long a toastShow() result stays on screen, in ms. */
    public static final long TOAST_DURATION = 1500L;

    public ProgressBar mProgressBar;
    public ImageView   mIvIcon;
    public TextView    mTvMessage;

    private final Handler  mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public BLProgressDialog(Context context, String message) {
        super(context, R.style.BLTheme_Dialog);
        setContentView(R.layout.view_bl_progress_dialog);
        mProgressBar = (ProgressBar) findViewById(R.id.bl_progress_bar);
        mIvIcon = (ImageView) findViewById(R.id.bl_progress_icon);
        mTvMessage = (TextView) findViewById(R.id.bl_progress_msg);
        setMessage(message);
        setCanceledOnTouchOutside(false);
    }

    public static BLProgressDialog createDialog(Context context) {
        return new BLProgressDialog(context, null);
    }

    public static BLProgressDialog createDialog(Context context, String message) {
        return new BLProgressDialog(context, message);
    }

    /**
     * An empty message hides the text line, leaving the spinner alone.
     */
    public void setMessage(String message) {
        mTvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        mTvMessage.setText(message);
    }

    /**
     * Swaps the spinner for the icon, shows the message and closes the dialog after
     * TOAST_DURATION. The dialog is shown first if it is not up yet.
     */
    public void toastShow(String message, int iconResId) {
        mProgressBar.setVisibility(View.GONE);
        mIvIcon.setImageResource(iconResId);
        mIvIcon.setVisibility(View.VISIBLE);
        setMessage(message);
        if (!isShowing()) {
            show();
        }
        mHandler.removeCallbacks(mDismissRunnable);
        mHandler.postDelayed(mDismissRunnable, TOAST_DURATION);
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mDismissRunnable);
        super.dismiss();
    }
}
