package cn.com.broadlink.uiwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.R;

/**
 * The app's plain alert: an optional title, a message or a custom body view, and up to two
 * buttons (cancel on the left, confirm on the right). Setters return this so calls chain, and
 * show() displays the dialog. A button stays hidden until its text is set.
 */
public class BLAlertDialog {
    public Context                 mContext;
    public Dialog                  mDialog;
    public Button                  mConfimBtn, mCancelBtn;
    public LinearLayout            mDialogLayout, mLyDialogWindow, mLyDialogBody;
    public TextView                mMsgView, mTitleView;
    public FrameLayout             mBodyView;
    public View                    mLineView;
    public OnBLDialogBtnListener   mOnConfimBtnListener, mOnCancelBtnListener;
    public BLDialogDismissListener mBLDialogDismissListener;

    /** Confirm text colour: the theme's dialogBtnTextColor, else theme_normal. */
    public int mConfimTextColor;

    public BLAlertDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.BLTheme_Dialog);

        TypedValue btnColor = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.dialogBtnTextColor, btnColor, true)
                && btnColor.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && btnColor.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            mConfimTextColor = btnColor.data;
        } else {
            mConfimTextColor = context.getResources().getColor(R.color.theme_normal);
        }

        initView();
        setListener();
    }

    public static BLAlertDialog Builder(Context context) {
        return new BLAlertDialog(context);
    }

    private void initView() {
        mDialogLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_bl_alert_dialog, null);
        // Larger than any screen, so the root takes the full width the dialog window allows.
        mDialogLayout.setMinimumWidth(10000);
        mLyDialogWindow = (LinearLayout) mDialogLayout.findViewById(R.id.ly_dialog_window);
        mLyDialogBody = (LinearLayout) mDialogLayout.findViewById(R.id.ly_dialog_body);
        mBodyView = (FrameLayout) mDialogLayout.findViewById(R.id.body_view);
        mTitleView = (TextView) mDialogLayout.findViewById(R.id.dialog_title);
        mMsgView = (TextView) mDialogLayout.findViewById(R.id.dialog_msg);
        mConfimBtn = (Button) mDialogLayout.findViewById(R.id.dialog_yes);
        mCancelBtn = (Button) mDialogLayout.findViewById(R.id.dialog_no);
        mLineView = mDialogLayout.findViewById(R.id.line_view);
    }

    private void setListener() {
        // The dialog closes unless the dismiss listener answers false; the button listener runs
        // either way.
        mConfimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBLDialogDismissListener == null || mBLDialogDismissListener.confimBtnDismiss()) {
                    mDialog.dismiss();
                }
                if (mOnConfimBtnListener != null) {
                    mOnConfimBtnListener.onClick(mConfimBtn);
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBLDialogDismissListener == null || mBLDialogDismissListener.cancelBtnDismiss()) {
                    mDialog.dismiss();
                }
                if (mOnCancelBtnListener != null) {
                    mOnCancelBtnListener.onClick(mCancelBtn);
                }
            }
        });
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public Button getCancelButton() {
        return mCancelBtn;
    }

    public BLAlertDialog setBLDialogDismissListener(BLDialogDismissListener listener) {
        mBLDialogDismissListener = listener;
        return this;
    }

    public BLAlertDialog setTitle(String title) {
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTitleView.setText(title);
        return this;
    }

    /**
     * Hides any custom body view; an empty message hides the message line.
     */
    public BLAlertDialog setMessage(String msg) {
        mBodyView.setVisibility(View.GONE);
        mMsgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        mMsgView.setText(msg);
        return this;
    }

    /**
     * Replaces the body with the given view; the message line is hidden.
     */
    public BLAlertDialog setView(View view) {
        mMsgView.setVisibility(View.GONE);
        mBodyView.setVisibility(View.VISIBLE);
        mBodyView.removeAllViews();
        mBodyView.addView(view);
        return this;
    }

    /**
     * Left and right margins take the first value, the bottom margin the second.
     */
    public BLAlertDialog setDialogWindowMargin(int sideMargin, int bottomMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLyDialogWindow.getLayoutParams();
        params.leftMargin = sideMargin;
        params.rightMargin = sideMargin;
        params.bottomMargin = bottomMargin;
        mLyDialogWindow.setLayoutParams(params);
        return this;
    }

    /**
     * A null text hides the confirm button.
     */
    public BLAlertDialog setConfimButton(String text) {
        if (text != null) {
            mConfimBtn.setText(text);
            mConfimBtn.setTextColor(mConfimTextColor);
            mConfimBtn.setVisibility(View.VISIBLE);
        } else {
            mConfimBtn.setVisibility(View.GONE);
        }
        refreshLine();
        return this;
    }

    public BLAlertDialog setConfimButton(String text, OnBLDialogBtnListener listener) {
        setConfimButton(text);
        mOnConfimBtnListener = listener;
        return this;
    }

    /**
     * A null text leaves the cancel button as it was.
     */
    public BLAlertDialog setCacelButton(String text) {
        if (text != null) {
            mCancelBtn.setText(text);
            mCancelBtn.setVisibility(View.VISIBLE);
        }
        refreshLine();
        return this;
    }

    public BLAlertDialog setCacelButton(String text, OnBLDialogBtnListener listener) {
        setCacelButton(text);
        mOnCancelBtnListener = listener;
        return this;
    }

    public BLAlertDialog setCancelButton(String text) {
        return setCacelButton(text);
    }

    /** The divider between the buttons shows only when both buttons do. */
    private void refreshLine() {
        mLineView.setVisibility(mConfimBtn.getVisibility() == View.VISIBLE
                && mCancelBtn.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public Dialog show() {
        return show(Gravity.CENTER);
    }

    /**
     * Neither Back nor a tap outside closes the alert: only its buttons or dismiss() do. BOTTOM
     * gravity stretches the window to the full width.
     */
    public Dialog show(int gravity) {
        if (gravity == Gravity.BOTTOM) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLyDialogWindow.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mLyDialogWindow.setLayoutParams(params);
        }
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.gravity = gravity;
        mDialog.onWindowAttributesChanged(params);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(mDialogLayout);
        mDialog.show();
        return mDialog;
    }

    public interface OnBLDialogBtnListener {
        void onClick(Button button);
    }

    /**
     * Both hooks answer true by default; answer false to keep the dialog open when that button is
     * pressed.
     */
    public static abstract class BLDialogDismissListener {
        public boolean confimBtnDismiss() {
            return true;
        }

        public boolean cancelBtnDismiss() {
            return true;
        }
    }
}
