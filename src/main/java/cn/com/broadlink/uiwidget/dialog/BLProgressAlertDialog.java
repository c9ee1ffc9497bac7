/*
 * Wraps a progress layout (a progress bar, a hint text and a flag image) inside a BLAlertDialog as
 * its custom view. Chained setters switch between showing the bar and showing the image. Builder
 * assigns both the alert dialog and the wrapper to static fields, so only the most recently built
 * pair is reachable, and each setter returns that stored wrapper.
 */
package cn.com.broadlink.uiwidget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tools.UIWidgetTextResourceProvider;
import cn.com.broadlink.uiwidget.R;

public class BLProgressAlertDialog {

  public Context          mContext;
  public ImageView        mIvFlag;
  public ProgressBar      mProgressBar;
  public TextView         mTvProgressVal;
  /**
   * Builder assigns this before the constructor runs, because initView inserts the progress layout
   * into it.
   */
  public static BLAlertDialog        mBLAlertDialog;
  public static BLProgressAlertDialog mBLProgressAlertDialog;

  public BLProgressAlertDialog(Context context) {
    mContext = context;
    initView();
  }

  public static BLProgressAlertDialog Builder(Context context) {
    mBLAlertDialog = BLAlertDialog.Builder(context);

    mBLProgressAlertDialog = new BLProgressAlertDialog(context);

    return mBLProgressAlertDialog;
  }

  private void initView() {
    View mPgDialogLayout = LayoutInflater.from(mContext).inflate(R.layout.view_progress_dialog,
        null);
    mProgressBar = (ProgressBar) mPgDialogLayout.findViewById(R.id.pb_download_progress);
    mTvProgressVal = (TextView) mPgDialogLayout.findViewById(R.id.tv_progress_hint);
    mIvFlag = (ImageView) mPgDialogLayout.findViewById(R.id.iv_flag);
    // 15 dp and 28 dp are converted to pixels for the device density before being passed to the
    // alert dialog's margin setter.
    mBLAlertDialog.setDialogWindowMargin(BLConvertUtils.dip2px(mContext, 15),
        BLConvertUtils.dip2px(mContext, 28));
    mBLAlertDialog.setView(mPgDialogLayout);
  }

  public int getProgress() {
    return mProgressBar.getProgress();
  }

  public BLAlertDialog dialog() {
    return mBLAlertDialog;
  }

  public BLProgressAlertDialog setMaxProgress(int max) {
    mProgressBar.setMax(max);
    return mBLProgressAlertDialog;
  }

  /**
   * Showing progress hides the flag image, and showFlagImage does the reverse, so only one of the
   * two is visible at a time.
   */
  public BLProgressAlertDialog setProgress(int progress) {
    mIvFlag.setVisibility(View.GONE);
    mProgressBar.setVisibility(View.VISIBLE);
    mProgressBar.setProgress(progress);
    return mBLProgressAlertDialog;
  }

  public BLProgressAlertDialog setProgressHint(int hintId) {
    return setProgressHint(
        UIWidgetTextResourceProvider.getInstance().getText(hintId));
  }

  public BLProgressAlertDialog showFlagImage(int flagId) {
    mIvFlag.setVisibility(View.VISIBLE);
    mProgressBar.setVisibility(View.GONE);
    mIvFlag.setImageResource(flagId);
    return mBLProgressAlertDialog;
  }

  public BLProgressAlertDialog setProgressHint(String progressVal) {
    mTvProgressVal.setText(progressVal);
    return mBLProgressAlertDialog;
  }

}
