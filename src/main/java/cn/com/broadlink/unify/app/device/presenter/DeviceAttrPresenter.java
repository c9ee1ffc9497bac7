/*
 * Presenter for a device's attribute screen. It deletes an endpoint, changes its icon, and reads
 * or sets its lock flag, then reports the results to the attached view. Each public action runs a
 * data-manager or SDK call on the io scheduler and delivers the result on the main thread. The
 * view's progress dialog is shown on subscribe and dismissed on completion or error. Locking has
 * two steps: the SDK's local device record is updated first, with up to five tries, and then the
 * endpoint record is sent through the data manager. If the second step fails, the first is rolled
 * back to the opposite flag.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.IDeviceAttrMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

public class DeviceAttrPresenter extends IBasePresenter<IDeviceAttrMvpView> {

    public BLEndpointDataManager mBLEndpointDataManager;

    public BLRoomDataManager     mRoomDataManager;

    /**
     * Both managers come in through the constructor, which DeviceAttrPresenter_Factory calls.
     */
    public DeviceAttrPresenter(BLEndpointDataManager dataManager, BLRoomDataManager roomDataManager) {

        mBLEndpointDataManager = dataManager;
        mRoomDataManager = roomDataManager;
    }

    public void deleteEndpoint(String id) {

        // The view only hears of a result through onNext; on error the dialog is dismissed and the
        // view gets no callback.
        mBLEndpointDataManager.deleteEndpoint(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // The dialog is captured once, when the observer is built; if no view is
                    // attached at that moment, this call neither shows nor dismisses a dialog.
                    BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {

                        if (progressDialog != null) {
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_deleting));
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult t) {

                        if (isViewAttached()) {
                            getMvpView().onDeleteEndpointResult(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Errors share the completion path and only dismiss the dialog.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * State 1 takes the SDK path, which scans the SDK's added-device list for a device whose did
     * matches the endpoint id. Any other state reads the flag stored in the endpoint's extend
     * info.
     */
    public boolean deviceIsLock(BLEndpointInfo endpointInfo) {
        //判断设备是否在线，如在线从SDK拿数据，不在线数据库拿数据
        int state = BLEndpointOnlineStatusHelper.getInstance().queryDeviceState
                (endpointInfo.getEndpointId());
        if (state == 1) {
            List<BLDNADevice> list = BLLet.Controller.queryDeviceAddedList();
            for (BLDNADevice device : list) {
                if (device.getDid().equals(endpointInfo.getEndpointId())) {
                    return device.isLock();
                }
            }
            // The endpoint is in state 1 but is not in the SDK list, so it is reported as locked.
            return true;
        }
        BLEndpointExtendInfo info = endpointInfo.getExtendInfo();
        return info.isLock();
    }

    /**
     * The endpoint is looked up once, on the caller's thread, and updateEndpointInfo later mutates
     * that same object.
     */
    public void deviceLock(final String id, final boolean isLock) {
        final BLEndpointInfo endpointInfo = endpointInfo(id);
        // The SDK update runs first; the data-manager update runs only if the SDK update
        // succeeded, and otherwise the failed or null result goes straight to onNext.
        updateWiFiDeviceInfo(endpointInfo, isLock).flatMap(new Function<BLBaseResult, ObservableSource<BLBaseResult>>() {
            @Override
            public ObservableSource<BLBaseResult> apply(BLBaseResult blBaseResult) {
                if (blBaseResult == null || !blBaseResult.succeed()) {
                    return Observable.just(blBaseResult);
                }
                return updateEndpointInfo(endpointInfo, isLock);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLBaseResult>() {

                    BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {

                        if (progressDialog != null) {
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_saving));
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BLBaseResult result) {

                        if (isViewAttached()) {
                            if (result == null || !result.succeed()) {
                                // On failure the view receives the opposite of the requested flag,
                                // so it can revert its toggle; for example, a request to lock
                                // reports false.
                                getMvpView().onLockCompeted(!isLock);
                                BLHttpErrCodeMsgUtils.errorMsgShow(result);
                            } else {
                                getMvpView().onLockCompeted(isLock);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The dialog is dismissed first, and then the unchanged flag is reported.
                        onComplete();
                        if (isViewAttached()) {
                            getMvpView().onLockCompeted(!isLock);
                        }

                    }

                    @Override
                    public void onComplete() {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Writes the new flag into the endpoint's extend info, then sends the whole endpoint to the
     * data manager.
     */
    private Observable<BLBaseResult> updateEndpointInfo(final BLEndpointInfo endpointInfo, final boolean isLock) {
        BLEndpointExtendInfo extendInfo = endpointInfo.getExtendInfo();
        extendInfo.setLock(isLock);
        endpointInfo.setExtendInfo(extendInfo);
        // A thrown error becomes a result with status -3004, so the flatMap below always receives
        // a result and the rollback also runs on errors.
        return mBLEndpointDataManager.modifyEndpointAllAttrInfo(endpointInfo)
                .onErrorReturn(new Function<Throwable, BaseDataResult>() {
                    @Override
                    public BaseDataResult apply(Throwable throwable) throws Exception {
                        BaseDataResult result = new BaseDataResult();
                        result.setStatus(-3004);
                        return result;
                    }
                })
                .flatMap(new Function<BaseDataResult, ObservableSource<BLBaseResult>>() {
                    @Override
                    public ObservableSource<BLBaseResult> apply(BaseDataResult baseDataResult) {
                        // On failure the SDK record is set back to !isLock synchronously with
                        // blockingFirst on the current io thread. Any rollback error is swallowed
                        // as an empty result, and the data manager's status is still what gets
                        // returned.
                        if (baseDataResult == null || !baseDataResult.isSuccess()) {
                            //失败后需还原，Local中de lock
                            updateWiFiDeviceInfo(endpointInfo, !isLock)
                                    .onErrorReturnItem(new BLBaseResult())
                                    .blockingFirst();
                        }
                        // Wraps the data manager's status in a BLBaseResult so that both steps of
                        // deviceLock emit the same type.
                        BLBaseResult result = new BLBaseResult();
                        result.setStatus(baseDataResult.getStatus());
                        return Observable.just(result);
                    }
                });

    }

    /**
     * Runs lazily on subscription. It tries the SDK update up to five times, rebuilding the device
     * from endpointInfo on each try, and returns the last result, which may be null or failed.
     */
    private Observable<BLBaseResult> updateWiFiDeviceInfo(final BLEndpointInfo endpointInfo, final boolean isLock) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                BLBaseResult result = null;
                for (int i = 0; i < 5; i++) {
                    //修改失败需要自动重连重试
                    BLDNADevice device = EndpointUtils.endpointInfo2Device(endpointInfo);
                    result = BLLet.Controller.updateDeviceInfo(endpointInfo.getEndpointId(),
                            device.getName(), isLock);
                    if (result != null && result.succeed()) {
                        // Only after a success is the lock flag written into the rebuilt device
                        // and the device re-added to the SDK.
                        device.setLock(isLock);
                        BLLet.Controller.addDevice(device);
                        return result;
                    }
                }
                return result;
            }
        });
    }

    public BLEndpointInfo endpointInfo(final String endpointId) {

        return mBLEndpointDataManager.endpointInfo(endpointId);
    }

    /**
     * The icon is set on the returned endpoint object before the request, so that object holds the
     * new icon whether or not the request succeeds.
     */
    public void modifyEndpointIcon(final String id, final String pcon) {

        final BLEndpointInfo endpointInfo = endpointInfo(id);
        endpointInfo.setIcon(pcon);
        mBLEndpointDataManager.modifyEndpointAllAttrInfo(endpointInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {

                        if (progressDialog != null) {
                            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_saving));
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult t) {

                        if (isViewAttached()) {
                            // A failed or null result produces no view callback.
                            if (t != null && t.isSuccess()) {
                                getMvpView().onModifyIconSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    public BLRoomInfo roomInfo(String roomId) {
        return mRoomDataManager.roomInfo(roomId);
    }
}
