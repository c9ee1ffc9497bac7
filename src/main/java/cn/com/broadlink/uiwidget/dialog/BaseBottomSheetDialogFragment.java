/*
 * Base for bottom sheet dialog fragments: subclasses supply a layout id and initView, and may
 * override the config hooks. The DialogFragment lifecycle fixes the order of steps. onCreateDialog
 * builds the BottomSheetDialog, onCreateView inflates the layout, and onViewCreated calls
 * initView. onActivityCreated then runs configDialog, configWindow and initData before attaching
 * to the sheet's BottomSheetBehavior. isShow is shared by showDialog, dismiss, onDismiss and the
 * behavior callback.
 */
package cn.com.broadlink.uiwidget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;

/**
 * A base BottomSheet Dialog Fragment.
 *
 */
public abstract class BaseBottomSheetDialogFragment extends AppCompatDialogFragment {
  /**
   * Returned by getPeekHeight when no peek height should be applied; onResume skips any negative
   * value.
   */
  public static final int PEEK_HEIGHT_UNSET = -1;
  /**
   * Set by showDialog() and cleared by dismiss() or when the dialog is dismissed, so a repeated
   * show or dismiss does nothing.
   */
  public boolean isShow;
  public BottomSheetDialog mBottomSheetDialog;

  public BottomSheetBehavior<FrameLayout> mBehavior;

  /**
   * Main-looper handler that onResume uses to defer the peek height update.
   */
  public Handler mHandler = new Handler(Looper.getMainLooper());

  public abstract void initView(View inflateView);

  public abstract int getInflateResourceId();

  public void configDialog(BottomSheetDialog bottomSheetDialog) {

  }

  public void configWindow(Window window) {

  }

  /**
   *
   * @return peekHeight to defined the view Height,  -1 it's not set
   */
  public int getPeekHeight() {
    return PEEK_HEIGHT_UNSET;
  }

  /**
   * config BottomSheetBehavior!!!!
   * @param behavior the BottomSheetBehavior binded to the Container View.
   */
  public void configBehavior(BottomSheetBehavior<FrameLayout> behavior) {

  }


  public int getBottomSheetBackground() {
    return Color.TRANSPARENT;
  }

  public void initData() {

  }

  @Override
  public void dismiss() {
    if (isShow) {
      super.dismiss();
      isShow = false;
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    isShow = false;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // mBottomSheetDialog is set by onCreateDialog, which the DialogFragment lifecycle runs before
    // this method.
    Window window = mBottomSheetDialog.getWindow();

    configDialog(mBottomSheetDialog);
    configWindow(window);

    initData();

    View contentView = getView();
    if (contentView != null) {
      // The behavior is read from the inflated view's parent, and only when that parent is a
      // FrameLayout; otherwise mBehavior stays null and onResume skips the peek height.
      ViewGroup parent = (ViewGroup) contentView.getParent();
      if (parent != null && parent instanceof FrameLayout) {
        parent.setBackgroundColor(getBottomSheetBackground());
        // from(parent)
        mBehavior = BottomSheetBehavior.from((FrameLayout) parent);

        // setBottomSheetCallback
        mBehavior.setBottomSheetCallback(mBottomSheetCallback);

        configBehavior(mBehavior);
      }
    }
  }


  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    mBottomSheetDialog = new BottomSheetDialog(getContext(), getTheme());
    return mBottomSheetDialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(getInflateResourceId(), container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mBehavior != null) {
      // Posted rather than applied directly, so it runs on a later main-loop turn after onResume
      // returns.
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          int peekHeight = getPeekHeight();
          // Zero is applied; only negative values such as PEEK_HEIGHT_UNSET are ignored.
          if (peekHeight >= 0) {
            // setPeekHeight
            mBehavior.setPeekHeight(peekHeight);
          }
        }
      });
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // 初始化控制载体View
    initView(view);
  }

  public void showDialog(FragmentManager fragmentManager) {
    if (!isShow) {
      // The subclass's simple class name serves as the fragment tag.
      show(fragmentManager, this.getClass().getSimpleName());
      isShow = true;
    }
  }

  public BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
    @Override
    public void onStateChanged(View bottomSheet, int newState) {
      switch (newState) {
        case 1: // dragging
          break;
        case 3: // expanded
          break;
        case 4: // collapsed
          break;
        case 5: // hidden
          // Once the sheet is dragged hidden, cancelling closes the dialog, and onDismiss then
          // clears isShow.
          if (isShow) {
            mBottomSheetDialog.cancel();
          }
          break;
      }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }
  };

}
