/*
 * Opens a device's H5 control, scene or linkage page, first loading the product's UI resources
 * when they are missing locally. Each public entry records the endpoint and target page in fields,
 * then either routes through ARouter at once or shows a bottom progress dialog and starts a load.
 * The load reads bundled assets or calls ProductUIScriptManager with this object as listener. The
 * onProgress and onCompleted callbacks update the dialog through a main-thread Handler and, on
 * success, open the page stored in mGoPageType; on failure the dialog turns into a retry prompt.
 * Only one request is tracked at a time, and a new call replaces it.
 */
package cn.com.broadlink.unify.app.main.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.dialog.BLProgressAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.common.data.EventInitDialogInfo;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.ircode.IRElectricTypes;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class IntoDeviceMainPageHelper implements ProductUIScriptManager.DownLoadProgressListener {

    public static final String TAG = "IntoDeviceMainPageHelper";

    /**
     * Used for dialogs, resources and lifecycle checks; the scene page casts it to Activity, so
     * that path needs an Activity context.
     */
    public Context mContext;

    /**
     * Endpoint of the current request, set by every entry method and read by all callbacks and
     * page openers, which match incoming product ids against it.
     */
    public BLEndpointInfo mEndpointInfo;

    /**
     * Null while a load runs, because downLoadDevUiScript resets it, then true or false once
     * onCompleted accepts a result for the current product.
     */
    public Boolean mDownUIResult = null;

    /**
     * Forwarded to the scene page as callBackUrl; only toScenePage sets it.
     */
    public String  mCallbackUri;

    /**
     * Target page, one of the TYPE_ codes below. It is set by showDownUIView and read again when a
     * download finishes or is retried.
     */
    public int     mGoPageType;

    /**
     * Passed to the event and condition pages as INTENT_SELECT_KEEPTIME; only toIFTTTPage sets it.
     */
    public boolean mKeepTime;

    /**
     * Page codes stored in mGoPageType and dispatched on in onCompleted.
     */
    public static final int TYPE_MAIN_PAGE = 0;
    public static final int TYPE_SCENE_PAGE = 1;
    public static final int TYPE_IFTTT_ACTION_PAGE = 2;
    public static final int TYPE_IFTTT_EVENT_PAGE = 3;
    public static final int TYPE_IFTTT_CONDITION_PAGE = 4;

    /**
     * Dialog for the current load. It stays null until a download is needed and is cleared again
     * by the failure dialog's cancel button.
     */
    public BLProgressAlertDialog mBLProgressAlertDialog;

    public BLAssetUICopyHelper mUiCopyHelper;

    /**
     * Bound to the main looper so that load callbacks, which may come from a worker thread, touch
     * the dialog only on the UI thread.
     */
    public Handler mHandler;

    /**
     * Extra query string for the main H5 page; the one-argument navigation resets it to null so an
     * earlier call's params are not reused.
     */
    public String mUrlParams;

    public IntoDeviceMainPageHelper(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mUiCopyHelper = new BLAssetUICopyHelper();
    }

    public void navigation(Object object) {
        mUrlParams = null;
        navigation(object, DeviceModeConfig.DeviceType.NORMAL);
    }

    public void navigation(Object object, String urlParams) {
        mUrlParams = urlParams;
        navigation(object, DeviceModeConfig.DeviceType.NORMAL);
    }

    /**
     * Stores the mode in the static DeviceModeConfig.type before dispatching on the object's
     * runtime type; an object that is neither an endpoint nor an IR device opens nothing.
     */
    public void navigation(Object object, DeviceModeConfig.DeviceType deviceType) {
        DeviceModeConfig.type = deviceType;
        if (object instanceof BLEndpointInfo) {
            navigation((BLEndpointInfo) object);
        } else if (object instanceof IRDeviceInfo) {
            toIrDevicePage((IRDeviceInfo) object);
        }
    }

    /**
     * Loads resources only when they are missing and the product is absent from the configured
     * support list. For example, a missing product that is listed still opens the H5 page
     * directly, while an unlisted one gets the progress dialog and a TYPE_MAIN_PAGE download.
     */
    private void navigation(BLEndpointInfo endpointInfo) {
        mEndpointInfo = endpointInfo;

        dismissDialog();

        if (EndpointResPathProvider.h5ResIsMissing(endpointInfo.getProductId())) {
            if (AppFunctionConfigs.more.getSupportDevice().contains(endpointInfo.getProductId())) {
                toDeviceMainActivity();
            } else {
                showDownloadUIProgressProgress(mContext, endpointInfo);
                showDownUIView(TYPE_MAIN_PAGE);
            }
        } else {
            toDeviceMainActivity();
        }
    }

    /**
     * Roku-type IR devices go to their own route; every other IR type uses the generic IR page,
     * with the device passed as a parcelable.
     */
    private void toIrDevicePage(IRDeviceInfo irDeviceInfo) {

        dismissDialog();
        if (IRElectricTypes.isRokuDevice(irDeviceInfo.getType())) {
            ARouter.getInstance()
                   .build("/roku/main")
                   .withParcelable("deviceInfo", irDeviceInfo)
                   .navigation();
        } else {
            ARouter.getInstance()
                   .build("/ir/device")
                   .withParcelable("deviceInfo", irDeviceInfo)
                   .navigation();
        }
    }

    @Override
    public void onCompleted(String pid, Boolean result) {
        MessageEndpointUiResInfo messageEndpointResInfo = new MessageEndpointUiResInfo();
        EventBus.getDefault().post(messageEndpointResInfo);

        if (mContext == null) {
            return;
        }
        if (mContext instanceof FragmentActivity) {
            if (!BLAppUtils.isActivityOnResume((FragmentActivity) mContext)) {
                return;
            }
        }
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
        }

        // Results for another product, or that arrive after the dialog was closed (for example via
        // Cancel), are dropped, so cancelling stops navigation.
        if (mEndpointInfo.getProductId().equals(pid) && (mBLProgressAlertDialog != null && mBLProgressAlertDialog.dialog().isShowing())) {
            // A null result counts as failure.
            mDownUIResult = result != null && result ? true : false;

            if (mDownUIResult) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mGoPageType == TYPE_MAIN_PAGE) {
                            toDeviceMainActivity();
                        } else if (mGoPageType == TYPE_SCENE_PAGE) {
                            toDeviceSceneActivity();
                        } else if (mGoPageType == TYPE_IFTTT_ACTION_PAGE) {
                            toDeviceIFTTTActionActivity();
                        } else if (mGoPageType == TYPE_IFTTT_EVENT_PAGE) {
                            toDeviceIFTTTEventActivity();
                        } else if (mGoPageType == TYPE_IFTTT_CONDITION_PAGE) {
                            toDeviceIFTTTConditionActivity();
                        }
                    }
                });
            } else {
                showDownFailView(mGoPageType);
            }
        }
    }

    /**
     * Finishes every tracked activity except the homepage and H5 device activities, which
     * collapses any selection screens stacked between them.
     */
    private void finishActivity() {

        List<Activity> activities = BLAppUtils.getActivityList();
        for (Activity mActivity : activities) {
            if (!(mActivity instanceof HomepageActivity)
                    && !(mActivity instanceof DeviceH5Activity)) {
                mActivity.finish();
            }
        }
    }

    /**
     * Routes with the endpoint id, any stored urlParams and the endpoint itself, then finishes the
     * intermediate activities.
     */
    private void toDeviceMainActivity() {

        dismissDialog();
        ARouter.getInstance()
               .build("/device/h5")
               .withString("did", mEndpointInfo.getEndpointId())
               .withString("urlParams", mUrlParams)
               .withParcelable("deviceInfo", mEndpointInfo)
               .navigation();
        finishActivity();
    }

    /**
     * Uses navigation with request code 1002, so the scene page returns its result to the Activity
     * held in mContext. Unsupported products get an info dialog instead.
     */
    private void toDeviceSceneActivity() {

        dismissDialog();

        if (EndpointResPathProvider.isSupportScene(mEndpointInfo.getProductId())) {
            Activity context = (Activity) mContext;
            ARouter.getInstance()
                   .build("/device/h5")
                   .withString("urlParams", "?type=scene")
                   .withInt("action", 1)
                   .withString("callBackUrl", mCallbackUri)
                   .withString("did", mEndpointInfo.getEndpointId())
                   .navigation(context, 1002);

        } else {
            BLAlertDialog.Builder(mContext)
                         .setMessage(BLMultiResourceFactory.text(R.string.common_scene_select_device_not_support_pop_up_content))
                         .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know))
                         .show();
        }
    }

    /**
     * Posted to the main thread because onProgress may run on the download thread; the hint text
     * is filled in with the same percentage.
     */
    private void showProgress(int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBLProgressAlertDialog != null) {
                    mBLProgressAlertDialog.setProgress(progress);
                    mBLProgressAlertDialog.setProgressHint(BLMultiResourceFactory.text(R.string.common_device_discover_inteializing_device, progress));
                }
            }
        });
    }

    @Override
    public void onProgress(String pid, float progress) {

        if (!mEndpointInfo.getProductId().equals(pid)) {
            return;
        }

        showProgress((int) progress);
    }

    /**
     * Builds the bottom dialog with a 0–100 scale and the device's name as title. Returning false
     * from confimBtnDismiss keeps it open when the confirm button is pressed.
     * EventInitDialogInfo(true) is posted on show and false on dismiss, so subscribers know
     * whether the dialog is up.
     */
    private void showDownloadUIProgressProgress(Context context, BLEndpointInfo deviceInfo) {
        mBLProgressAlertDialog = BLProgressAlertDialog.Builder(context);

        mBLProgressAlertDialog.setMaxProgress(100);
        mBLProgressAlertDialog.dialog()
                              .setTitle(deviceInfo.getFriendlyName())
                              .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                              .setBLDialogDismissListener(new BLAlertDialog.BLDialogDismissListener() {
                                  @Override
                                  public boolean confimBtnDismiss() {
                                      return false;
                                  }
                              }).show(Gravity.BOTTOM)
                              .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                  @Override
                                  public void onDismiss(DialogInterface dialog) {
                                      EventBus.getDefault().post(new EventInitDialogInfo(false));
                                  }
                              });

        EventBus.getDefault().post(new EventInitDialogInfo(true));
    }

    /**
     * Turns the open dialog into a failure state with a retry button. Retry reruns showDownUIView
     * with the same page type, and confirm does not close the dialog. Cancel drops the reference,
     * so a later onCompleted finds no dialog and stays idle.
     */
    private void showDownFailView(final int type) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBLProgressAlertDialog.setProgressHint(BLMultiResourceFactory.text(R.string.common_device_discover_inteializing_failed));
                mBLProgressAlertDialog.showFlagImage(R.mipmap.icon_update_fail);
                mBLProgressAlertDialog.dialog().setConfimButton(BLMultiResourceFactory.text(R.string.common_device_property_firup_button_retry), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        showDownUIView(type);
                    }
                }).setBLDialogDismissListener(new BLAlertDialog.BLDialogDismissListener() {
                    @Override
                    public boolean confimBtnDismiss() {
                        return false;
                    }

                    @Override
                    public boolean cancelBtnDismiss() {
                        mBLProgressAlertDialog = null;
                        return super.cancelBtnDismiss();
                    }
                });
            }
        });
    }

    /**
     * Greys the cancel button and removes the confirm button that a previous failure may have
     * added, then starts the load. The dialog must already exist.
     */
    private void showDownUIView(int type) {

        mGoPageType = type;
        mBLProgressAlertDialog.dialog()
                              .getCancelButton()
                              .setTextColor(mContext.getResources()
                                                    .getColor(R.color.text_hint));
        mBLProgressAlertDialog.dialog()
                              .setConfimButton(null);

        downLoadDevUiScript();
    }

    /**
     * Skipped when the activity is destroyed; the field keeps its reference either way.
     */
    private void dismissDialog() {

        if (mContext instanceof Activity) {
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
        }
        if (mBLProgressAlertDialog != null) {
            mBLProgressAlertDialog.dialog()
                                  .dismiss();
        }
    }

    @SuppressLint("CheckResult")
    private void downLoadDevUiScript() {

        // Cleared first so a retry does not carry over the previous outcome; the dialog also jumps
        // to 1% at once.
        mDownUIResult = null;

        showProgress(1);

        final String pid = mEndpointInfo.getProductId();

        // Use the UI resources bundled in assets when present, otherwise download them
        if (AppFunctionConfigs.autoUpdateRes
                || !new BLAssetUICopyHelper().assetsExistPidRes(mContext, pid)) {
            ProductUIScriptManager.getInstance()
                                  .downLoadDevUiScript(pid, this);
        } else {
            // The asset copy runs on the IO scheduler and reports on the main thread: onCompleted
            // gets the copy result, or false if the copy threw.
            Single.fromCallable(() -> mUiCopyHelper.copyAssetDevUiScirptToLocal(mContext, pid))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe((result, throwable) -> {
                      if (result != null) {
                          onCompleted(pid, result);
                      }
                      if (throwable != null) {
                          onCompleted(pid, false);
                      }
                  });
        }
    }

    /**
     * A missing resource triggers a download that ends on the scene page. Otherwise the page opens
     * only when the product's parameter path is non-empty; if not, nothing happens.
     */
    public void toScenePage(final BLEndpointInfo deviceInfo, String callbackUri) {
        mEndpointInfo = deviceInfo;
        mCallbackUri = callbackUri;
        dismissDialog();
        if (EndpointResPathProvider.h5ResIsMissing(deviceInfo.getProductId())) {
            showDownloadUIProgressProgress(mContext, deviceInfo);
            showDownUIView(TYPE_SCENE_PAGE);
        } else if (!TextUtils.isEmpty(EndpointResPathProvider.deviceParamPath(mEndpointInfo.getProductId()))) {
            toDeviceSceneActivity();
        }
    }

    /**
     * A type outside ACTION, EVENT and CONDITION leaves page at -1. That value matches no branch
     * here or in onCompleted, so no page opens.
     */
    public void toIFTTTPage(final BLEndpointInfo deviceInfo, ConstantsLinkage.Type type, boolean keepTime) {
        mEndpointInfo = deviceInfo;
        mKeepTime = keepTime;
        int page = -1;
        if (type == ConstantsLinkage.Type.ACTION) {
            page = TYPE_IFTTT_ACTION_PAGE;
        } else if (type == ConstantsLinkage.Type.EVENT) {
            page = TYPE_IFTTT_EVENT_PAGE;
        } else if (type == ConstantsLinkage.Type.CONDITION) {
            page = TYPE_IFTTT_CONDITION_PAGE;
        }
        dismissDialog();
        if (EndpointResPathProvider.h5ResIsMissing(deviceInfo.getProductId())) {
            showDownloadUIProgressProgress(mContext, deviceInfo);
            showDownUIView(page);
        } else if (!TextUtils.isEmpty(EndpointResPathProvider.deviceParamPath(mEndpointInfo.getProductId()))) {
            if (page == TYPE_IFTTT_ACTION_PAGE) {
                toDeviceIFTTTActionActivity();
            } else if (page == TYPE_IFTTT_EVENT_PAGE) {
                toDeviceIFTTTEventActivity();
            } else if (page == TYPE_IFTTT_CONDITION_PAGE) {
                toDeviceIFTTTConditionActivity();
            }
        }
    }

    /**
     * Uses the same support check as scenes and opens the linkage page in scene mode with action
     * 1. It does not check the IFTTT resource file.
     */
    private void toDeviceIFTTTActionActivity() {
        dismissDialog();
        if (EndpointResPathProvider.isSupportScene(mEndpointInfo.getProductId())) {
            ARouter.getInstance()
                   .build("/linkage/h5")
                   .withString("urlParams", "?type=scene")
                   .withInt("action", 1)
                   .withString("did", mEndpointInfo.getEndpointId())
                   .withSerializable("INTENT_TYPE", ConstantsLinkage.Type.ACTION)
                   .navigation();
        } else {
            BLAlertDialog.Builder(mContext)
                         .setMessage(BLMultiResourceFactory.text(R.string.common_automation_select_device_not_support_pop_up_content))
                         .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know))
                         .show();
        }
    }

    /**
     * Requires the product's IFTTT file to exist on disk, not just a non-empty path. It then opens
     * the linkage page as a trigger picker with action 2.
     */
    private void toDeviceIFTTTEventActivity() {
        dismissDialog();
        String path = EndpointResPathProvider.deviceIftttPath(mEndpointInfo.getProductId());
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            ARouter.getInstance()
                   .build("/linkage/h5")
                   .withString("urlParams", "?action=trigger")
                   .withInt("action", 2)
                   .withString("did", mEndpointInfo.getEndpointId())
                   .withSerializable("INTENT_TYPE", ConstantsLinkage.Type.EVENT)
                   .withBoolean("INTENT_SELECT_KEEPTIME", mKeepTime)
                   .navigation();
        } else {
            BLAlertDialog.Builder(mContext)
                         .setMessage(BLMultiResourceFactory.text(R.string.common_automation_select_device_not_support_pop_up_content))
                         .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know))
                         .show();
        }
    }

    /**
     * Uses the same file check as the event page but opens the condition picker.
     */
    private void toDeviceIFTTTConditionActivity() {
        dismissDialog();
        String path = EndpointResPathProvider.deviceIftttPath(mEndpointInfo.getProductId());
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            ARouter.getInstance()
                   .build("/linkage/h5")
                   .withString("urlParams", "?action=condition")
                   .withInt("action", 2)
                   .withString("did", mEndpointInfo.getEndpointId())
                   .withSerializable("INTENT_TYPE", ConstantsLinkage.Type.CONDITION)
                   .withBoolean("INTENT_SELECT_KEEPTIME", mKeepTime)
                   .navigation();
        } else {
            BLAlertDialog.Builder(mContext)
                         .setMessage(BLMultiResourceFactory.text(
                                 R.string.common_automation_select_device_not_support_pop_up_content))
                         .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know))
                         .show();
        }
    }
}
