/*
 * Builds and shows a two-button privacy alert on a platform Dialog. The constructor inflates the
 * privacy layout, looks up its title, message, custom-body frame, buttons and divider, and wires
 * the button clicks. Chained setters then fill in content, and show() applies window gravity and
 * displays it. The content setters change the inflated views directly, and the Dialog only
 * receives that layout as its content inside show(). Button clicks dismiss the dialog unless a
 * BLDialogDismissListener vetoes it, and then call the caller's button listener.
 */
package cn.com.broadlink.uiwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tools.UIWidgetTextResourceProvider;
import cn.com.broadlink.uiwidget.R;

public class BLPrivacyDialog {
  public Context                   mContext;
  public Dialog                    mDialog;
  public Button                    mConfimBtn, mCancelBtn;
  public LinearLayout              mDialogLayout, mLyDialogWindow, mLyDialogBody;
  public TextView                  mMsgView, mTitleView;
  public FrameLayout               mBodyView;
  public OnBLDialogBtnListener     mOnConfimBtnListener, mOnCancelBtnListener;
  public BLDialogDismissListener   mBLDialogDismissListener;
  public View                      mLineView;

  /**
   * Default text color for the confirm button when no color is passed, loaded from the white text
   * color resource.
   */
  public int colorBackgroundDefault;

  public BLPrivacyDialog(Context context) {
    this.mContext = context;
    this.mDialog = new Dialog(mContext, R.style.BLTheme_Dialog);

    TypedValue mAccentColor = new TypedValue();
    mContext.getTheme().resolveAttribute(R.attr.dialogBtnTextColor, mAccentColor, true);
    colorBackgroundDefault = mContext.getResources().getColor(R.color.text_color_white);

    // initView must run before setListener, because the listeners are attached to the buttons that
    // initView looks up.
    initView();
    setListener();
  }

  /**
   * Static factory equivalent to the constructor, so calls can be chained as
   * Builder(ctx).setTitle(...).show().
   */
  public static BLPrivacyDialog Builder(Context context) {
    return new BLPrivacyDialog(context);
  }

  private void initView() {
    LayoutInflater inflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent; the Dialog only receives this layout in show() through
    // setContentView.
    mDialogLayout = (LinearLayout) inflater.inflate(R.layout.layout_dialog_privacy_alert, null);
    mDialogLayout.setMinimumWidth(10000);
    mLyDialogWindow = (LinearLayout) mDialogLayout.findViewById(R.id.ly_dialog_window);
    mLyDialogBody = (LinearLayout) mDialogLayout.findViewById(R.id.ly_dialog_body);
    mBodyView = (FrameLayout) mDialogLayout.findViewById(R.id.body_view);
    mTitleView = (TextView) mDialogLayout.findViewById(R.id.dialog_title);
    mMsgView = (TextView) mDialogLayout.findViewById(R.id.dialog_msg);
    mConfimBtn = (Button) mDialogLayout.findViewById(R.id.dialog_yes);
    mCancelBtn = (Button) mDialogLayout.findViewById(R.id.dialog_no);
    mLineView = (View) mDialogLayout.findViewById(R.id.line_view);
  }

  /**
   * Both handlers follow the same order: dismiss first unless the dismiss listener returns false,
   * then notify the caller's listener, so the callback runs even when the dialog stays open.
   */
  private void setListener() {

    mConfimBtn.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void doOnClick(View v) {
        // With no dismiss listener the dialog always closes on confirm; a listener whose
        // confimBtnDismiss returns false keeps it open.
        if (mBLDialogDismissListener == null || mBLDialogDismissListener.confimBtnDismiss()) {
          mDialog.dismiss();
        }
        if (mOnConfimBtnListener != null)
          mOnConfimBtnListener.onClick(mConfimBtn);
      }
    });

    mCancelBtn.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void doOnClick(View v) {
        if (mBLDialogDismissListener == null || mBLDialogDismissListener.cancelBtnDismiss()) {
          mDialog.dismiss();
        }
        if (mOnCancelBtnListener != null)
          mOnCancelBtnListener.onClick(mCancelBtn);
      }
    });

  }

  public void dismiss() {
    if (mDialog != null)
      mDialog.dismiss();
  }

  public TextView getCancelButton() {
    return mCancelBtn;
  }

  public Button getConfimButton() {
    return mConfimBtn;
  }

  public TextView getMsgView() {
    return mMsgView;
  }

  public boolean isShowing() {
    return mDialog.isShowing();
  }

  public BLPrivacyDialog setBLDialogDismissListener(
      BLDialogDismissListener mBLDialogDismissListener) {
    this.mBLDialogDismissListener = mBLDialogDismissListener;
    return this;
  }

  /**
   * Resolves the string resource through the shared text provider and delegates to the String
   * overload, which also shows the button.
   */
  public BLPrivacyDialog setCacelButton(int resid, OnBLDialogBtnListener onCancelBtnListener) {
    return setCacelButton(UIWidgetTextResourceProvider.getInstance().getText(resid),
        onCancelBtnListener);
  }

  /**
   * The confirm text color falls back to colorBackgroundDefault.
   */
  public BLPrivacyDialog setConfimButton(int resid, OnBLDialogBtnListener onConfimBtnListener) {
    return setConfimButton(UIWidgetTextResourceProvider.getInstance().getText(resid),
        colorBackgroundDefault, onConfimBtnListener);
  }

  /**
   * The first value goes to left and right, the second to top and bottom; e.g. (16, 8) gives
   * padding 16, 8, 16, 8.
   */
  public BLPrivacyDialog setDialogBodyHVPadding(int padding, int padding_topAndBottom) {
    return setDialogBodyPadding(padding, padding_topAndBottom, padding, padding_topAndBottom);
  }

  /**
   * Despite taking one value, this changes only top and bottom and keeps the current left and
   * right; e.g. current (12, 0, 12, 0) with padding 20 gives (12, 20, 12, 20).
   */
  public BLPrivacyDialog setDialogBodyPadding(int padding) {
    return setDialogBodyPadding(mLyDialogBody.getPaddingLeft(), padding,
        mLyDialogBody.getPaddingRight(), padding);
  }

  public BLPrivacyDialog setDialogBodyPadding(int paddingLeft, int paddingTop, int paddingRight,
      int paddingBottom) {
    mLyDialogBody.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    return this;
  }

  public BLPrivacyDialog setDialogBodyTBPadding(int paddingTop, int paddingBottom) {
    return setDialogBodyPadding(mLyDialogBody.getPaddingLeft(), paddingTop,
        mLyDialogBody.getPaddingRight(), paddingBottom);
  }

  /**
   * @param margin 弹框两侧窗口的Margin距离
   */
  public BLPrivacyDialog setDialogWindowMargin(int margin) {
    // The cast requires the window container to sit inside a LinearLayout in the privacy layout.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLyDialogWindow.getLayoutParams();
    // Full width is forced so the two equal margins define the gaps on both sides.
    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
    params.leftMargin = margin;
    params.rightMargin = margin;
    mLyDialogWindow.setLayoutParams(params);
    return this;
  }

  /**
   * leftMargin is applied to both sides and bottomMargin below; unlike the one-argument form, the
   * width is left as laid out.
   */
  public BLPrivacyDialog setDialogWindowMargin(int leftMargin, int bottomMargin) {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLyDialogWindow.getLayoutParams();
    params.leftMargin = leftMargin;
    params.rightMargin = leftMargin;
    params.bottomMargin = bottomMargin;
    mLyDialogWindow.setLayoutParams(params);
    return this;

  }

  public BLPrivacyDialog setMessage(int msgId) {
    return setMessage(UIWidgetTextResourceProvider.getInstance().getText(msgId));
  }

  /**
   * Hides the custom body frame, so calling setMessage after setView replaces the custom view with
   * text; a null or empty string also hides the message view.
   */
  public BLPrivacyDialog setMessage(String msgStr) {
    mBodyView.setVisibility(View.GONE);
    mMsgView.setVisibility(!TextUtils.isEmpty(msgStr) ? View.VISIBLE : View.GONE);
    mMsgView.setText(msgStr);
    return this;
  }

  public BLPrivacyDialog setMessageGravity(int gravity) {
    mMsgView.setGravity(gravity);
    return this;
  }

  public BLPrivacyDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
    mDialog.setOnDismissListener(listener);
    return this;
  }

  public BLPrivacyDialog setTitle(int resid) {
    return setTitle(UIWidgetTextResourceProvider.getInstance().getText(resid));
  }

  /**
   * A null or empty title collapses the title view with GONE so it takes no space.
   */
  public BLPrivacyDialog setTitle(String titleStr) {
    mTitleView.setVisibility(TextUtils.isEmpty(titleStr) ? View.GONE : View.VISIBLE);
    mTitleView.setText(titleStr);
    return this;
  }

  /**
   * Shows the body frame and replaces any view added earlier, so only the last view passed is
   * displayed; a later setMessage hides it again.
   */
  public BLPrivacyDialog setView(View view) {
    mBodyView.setVisibility(View.VISIBLE);
    mBodyView.removeAllViews();
    mBodyView.addView(view);
    return this;
  }

  public Dialog show() {
    return show(Gravity.CENTER);
  }

  /**
   * The listener is stored even when btCancel is null; in that case the button's text and
   * visibility stay unchanged.
   */
  public BLPrivacyDialog setCacelButton(String btCancel,
      OnBLDialogBtnListener onCancelBtnListener) {
    setCacelButton(btCancel);
    mOnCancelBtnListener = onCancelBtnListener;
    return this;
  }

  public BLPrivacyDialog setConfimButton(int resid, int txtColor,
      OnBLDialogBtnListener onConfimBtnListener) {
    return setConfimButton(UIWidgetTextResourceProvider.getInstance().getText(resid), txtColor,
        onConfimBtnListener);
  }

  public BLPrivacyDialog setConfimButton(String btConfim,
      OnBLDialogBtnListener onConfimBtnListener) {
    return setConfimButton(btConfim, colorBackgroundDefault, onConfimBtnListener);
  }

  /**
   * A null text leaves the cancel button as it is; unlike the confirm setter, this never hides the
   * button.
   */
  public BLPrivacyDialog setCacelButton(String btConfim) {
    if (btConfim != null) {
      mCancelBtn.setText(btConfim);
      mCancelBtn.setVisibility(View.VISIBLE);
    }
    return this;
  }

  public BLPrivacyDialog setConfimButton(String btConfim, int txtColor,
      OnBLDialogBtnListener onConfimBtnListener) {
    setConfimButton(btConfim, txtColor);
    mOnConfimBtnListener = onConfimBtnListener;
    return this;
  }

  public BLPrivacyDialog setConfimButton(String btConfim) {
    return setConfimButton(btConfim, colorBackgroundDefault);
  }

  /**
   * @param txtColor @Color.Int
   */
  public BLPrivacyDialog setConfimButton(String btConfim, int txtColor) {
    // A null text hides the confirm button; otherwise the button gets the text, is made visible
    // and takes txtColor as its text color.
    if (btConfim != null) {
      mConfimBtn.setText(btConfim);
      mConfimBtn.setVisibility(View.VISIBLE);
      mConfimBtn.setTextColor(txtColor);
    } else {
      mConfimBtn.setVisibility(View.GONE);
    }
    return this;
  }

  public Dialog show(int gravity) {
    // Gravity.BOTTOM also stretches the window container to full width; other gravities keep the
    // layout's width.
    if (gravity == Gravity.BOTTOM) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLyDialogWindow.getLayoutParams();
      params.width = LinearLayout.LayoutParams.MATCH_PARENT;
      mLyDialogWindow.setLayoutParams(params);
    }
    //noinspection ConstantConditions
    WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
    // Resets the horizontal offset and sets the gravity on the window attributes, then pushes them
    // back through onWindowAttributesChanged.
    params.x = 0;//set x of AlertDialog
    params.gravity = gravity;
    mDialog.onWindowAttributesChanged(params);
    mDialog.setCanceledOnTouchOutside(true);
    // Called after setCanceledOnTouchOutside, so this later call decides whether the dialog is
    // cancelable.
    mDialog.setCancelable(false);
    // Content is set on every show from the same inflated layout, so a repeated show displays
    // whatever the setters last left.
    mDialog.setContentView(mDialogLayout);
    mDialog.show();
    return mDialog;
  }

  public interface OnBLDialogBtnListener {
    void onClick(Button dialog);
  }

  /**
   * Override either method to return false to keep the dialog open when that button is clicked;
   * the button listener is still called.
   */
  public static abstract class BLDialogDismissListener {
    /**
     * @return default true ,means can dismiss dialog when click confim button ,otherwise false
     */
    public boolean confimBtnDismiss() {
      return true;
    }

    /**
     * @return default true ,means can dismiss dialog when click cancel button ,otherwise false
     */
    public boolean cancelBtnDismiss() {
      return true;
    }

  }

}
