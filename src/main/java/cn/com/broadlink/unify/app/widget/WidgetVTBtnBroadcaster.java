/*
 * Handles a tap on the VT button widget. It reads the widget id from the intent, looks up the
 * device saved for that widget, and sends it a "button" = 1 control command on an IO thread. The
 * result comes back on the main thread, where the widget goes through CONTROLLING, then SUCCESS or
 * FAIL, and back to NONE after 500 ms. The static map of disposables, keyed by widget id, works as
 * a per-widget busy flag: while a widget has an undisposed entry, further taps on that widget are
 * ignored.
 */
package cn.com.broadlink.unify.app.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.widget.common.BLAppWidgetVTBtnManager;
import cn.com.broadlink.unify.app.widget.common.BLWidgetDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WidgetVTBtnBroadcaster extends BroadcastReceiver {

    public static final String TAG = WidgetVTBtnBroadcaster.class.getSimpleName();

    /**
     * 存放dispose对象 holder
     */
    public static SparseArray<Disposable> sDisposableMap = new SparseArray<>();

    /**
     * Written on the IO thread inside subscribe and read later in onNext on the main thread. Null
     * means no endpoint matched the widget's stored device id, and onNext reports that as a
     * missing device.
     */
    public BLEndpointInfo mEndpointInfo;

    /**
     * Main-looper handler whose one job is to delay resetting the widget to NONE after a SUCCESS
     * or FAIL state has been shown.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(final Context context, Intent intent) {

        if (null == intent) {
            return;
        }

        // An absent extra gives widget id 0, which is then used as a map key and passed on like
        // any other id.
        final int appWidgetId = intent.getIntExtra("INTENT_WIDGET_ID", 0);
        Disposable dispose = sDisposableMap.get(appWidgetId);

        // An undisposed entry means an earlier tap on this widget is still running or still inside
        // its 500 ms display window, so this tap is dropped. Finished entries are removed, not
        // disposed, and the removal is what lets the next tap through.
        if (dispose != null && !dispose.isDisposed()) {
            BLLogUtils.i(TAG, "Widget点击任务执行中，不重复触发, appWidgetId - " + appWidgetId);
            return;
        }

        Observable.create(new ObservableOnSubscribe<BLStdControlResult>() {
            @Override
            public void subscribe(ObservableEmitter<BLStdControlResult> e) throws Exception {
                BLLogUtils.i(TAG, "subscribe异步执行 , appWidgetId - " + appWidgetId);
                //调用SDK设备控制的接口
                String wDeviceId = BLWidgetDBHelper.getInstance().getWidgetDevice(appWidgetId);
                // Looks up the endpoint in the local database, using the device id that was saved
                // for this widget when it was configured.
                mEndpointInfo = new DBEndpointHelper(AppDBHelper.class).endpointInfo(wDeviceId);
                // RxJava 2 passes no null, so a missing device sends an empty result.
                BLStdControlResult result = new BLStdControlResult();
                if (mEndpointInfo != null) {
                    // The device is added to the SDK controller before dnaCtrl is called with its
                    // endpoint id and the "button" status set to 1.
                    BLLet.Controller.addDevice(EndpointUtils.endpointInfo2Device(mEndpointInfo));
                    BLStdControlParam stdControlParam = EndpointControlDataUtils.setDevStatus("button", 1);
                    result = BLEndpointSDKHelper.dnaCtrl(mEndpointInfo.getEndpointId(), null, stdControlParam);
                }
                // One item is emitted per tap. An exception thrown above is routed by
                // Observable.create to onError instead.
                e.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLStdControlResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        BLLogUtils.i(TAG, "onSubscribe 发起订阅, appWidgetId - " + appWidgetId);
                        // Storing the disposable here marks the widget busy before anything is
                        // emitted, so the check at the top of onReceive sees it on the next tap.
                        sDisposableMap.put(appWidgetId, d);
                        BLAppWidgetVTBtnManager.getInstance().updateWidgetState(context, appWidgetId, BLAppWidgetVTBtnManager.ControlState.CONTROLLING);
                    }

                    @Override
                    public void onNext(BLStdControlResult result) {
                        BLLogUtils.i(TAG, "onNext , appWidgetId - " + appWidgetId);

                        //不需要保留dispose对象
                        if (TextUtils.isEmpty(BLAccountCacheHelper.userInfo().getSession())) {
                            // An empty session means no logged-in account. The result is ignored,
                            // the busy entry is cleared at once, and the widget goes straight back
                            // to NONE without the 500 ms display.
                            sDisposableMap.remove(appWidgetId);
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_widget_account_login_toast));
                            BLAppWidgetVTBtnManager.getInstance().updateWidgetState(context, appWidgetId, BLAppWidgetVTBtnManager.ControlState.NONE);
                            return;
                        }

                        //不需要保留dispose对象
                        if (mEndpointInfo == null) {
                            // Missing endpoint: this gets the same immediate reset as the
                            // no-session case, but with a device-missing toast. The empty result
                            // object emitted for this case is never examined.
                            sDisposableMap.remove(appWidgetId);
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_widget_device_missing_toast));
                            BLAppWidgetVTBtnManager.getInstance().updateWidgetState(context, appWidgetId, BLAppWidgetVTBtnManager.ControlState.NONE);
                            return;
                        }

                        // A null or unsuccessful result shows FAIL. Either FAIL or SUCCESS stays
                        // visible until the delayed reset below.
                        if (result == null || !result.succeed()) {
                            BLAppWidgetVTBtnManager.getInstance().updateWidgetState(context, appWidgetId, BLAppWidgetVTBtnManager.ControlState.FAIL);
                        } else {
                            BLAppWidgetVTBtnManager.getInstance().updateWidgetState(context, appWidgetId, BLAppWidgetVTBtnManager.ControlState.SUCCESS);
                        }

                        // After 500 ms the busy entry is removed and the widget returns to NONE,
                        // so a repeat tap within that window is ignored by the check at the top of
                        // onReceive.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sDisposableMap.remove(appWidgetId);
                                BLAppWidgetVTBtnManager.getInstance().updateWidgetState(context, appWidgetId, BLAppWidgetVTBtnManager.ControlState.NONE);
                            }
                        }, 500);
                    }

                    @Override
                    public void onError(Throwable e) {
                        BLLogUtils.i(TAG, "onError");
                        // On error the busy entry is cleared and the widget returns to NONE at
                        // once, with no FAIL state shown.
                        sDisposableMap.remove(appWidgetId);
                        BLAppWidgetVTBtnManager.getInstance().updateWidgetState(context, appWidgetId, BLAppWidgetVTBtnManager.ControlState.NONE);
                    }

                    @Override
                    public void onComplete() {
                        BLLogUtils.i(TAG, "onComplete");
                    }
                });

    }
}
