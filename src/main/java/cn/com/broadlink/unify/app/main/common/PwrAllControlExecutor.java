/*
 * Switches a list of devices on or off in parallel and reports once, after every device has
 * answered. startControl tells the listener the work began, sends one control per device on the io
 * scheduler and collects the per-device success flags. Back on the main thread it ends the work,
 * shows one failure toast if any flag is false, and then asks the listener to refresh. init must
 * run first so that the listener and the log id are set.
 */
package cn.com.broadlink.unify.app.main.common;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Switches a set of devices all on (1) or all off (0) at once. The listener hears when the work
 * begins, when it ends and that the results are in; the devices' new states are recorded in
 * EndpointPwrStatusQueryHelper. A device that did not follow is reported with one toast.
 */
public class PwrAllControlExecutor {

    public interface OnResultNotifyListener {
        void onControlBegin();

        void onControlEnd();

        void onResultNotify();
    }

    public OnResultNotifyListener mListener;

    /** Tells this run apart from others in the log. */
    public int mTaskId;

    public void init(OnResultNotifyListener listener, int taskId) {
        mListener = listener;
        mTaskId = taskId;
    }

    /**
     * An empty deviceList still ends with onControlEnd and onResultNotify, because toList emits an
     * empty list.
     */
    public void startControl(final int pwr, final List<BLEndpointInfo> deviceList) {
        if (mListener != null) {
            mListener.onControlBegin();
        }
        Observable.fromIterable(deviceList)
                .flatMap(endpointInfo -> Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        BLStdControlResult result = BLEndpointSDKHelper.dnaCtrl(endpointInfo,
                                EndpointControlDataUtils.setDevStatus(EndpointPwrStatusQueryHelper.PARAM_PWR, pwr));
                        // A null result counts as a failure, just like a refused one, and only
                        // devices that succeeded get their cached power state updated.
                        boolean succeed = result != null && result.succeed();
                        if (succeed) {
                            EndpointPwrStatusQueryHelper.getInstance().updatePwrStatus(endpointInfo.getEndpointId(), pwr);
                        }
                        return succeed;
                    }
                }).subscribeOn(Schedulers.io()))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Boolean>>() {
                    @Override
                    public void accept(List<Boolean> results) {
                        BLLogUtils.i("PwrAllControlExecutor " + mTaskId + " results:" + results);
                        if (mListener != null) {
                            mListener.onControlEnd();
                        }
                        // Any false among the flags gives one toast, however many devices failed;
                        // for example, [true, false, false] still shows it once.
                        if (results.contains(false)) {
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                        }
                        if (mListener != null) {
                            mListener.onResultNotify();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A call that throws ends the whole stream here, so onResultNotify is not
                        // called on this path.
                        if (mListener != null) {
                            mListener.onControlEnd();
                        }
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                    }
                });
    }
}
