/*
 * Collects the ids of the chosen endpoints and asks the endpoint data manager for a share code on
 * the io scheduler. The reply is handed to the attached view on the main thread. A progress
 * dialog, taken from the view when the request starts, stays open for the life of the request and
 * is dismissed on completion or error. A successful result with data becomes the QR text (prefix
 * plus code) and its expiry. Any other result goes to the failure callback with a message built
 * from that result, and a failed request goes there with null.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.IDeviceQrShareMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareQrCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the cloud for a code that shares the chosen devices. The QR text is "deviceShare://" and
 * the code, the form the app's QR scan resolves.
 */
public class DeviceQrSharePresenter extends IBasePresenter<IDeviceQrShareMvpView> {

    public static final String QR_PREFIX = "deviceShare://";

    public BLEndpointDataManager mEndpointDataManager;

    public DeviceQrSharePresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    public void createShareCode(List<BLEndpointInfo> endpointList) {
        List<String> ids = new ArrayList<>();
        for (BLEndpointInfo endpointInfo : endpointList) {
            ids.add(endpointInfo.getEndpointId());
        }
        // The dialog is fetched only while a view is attached and kept in a final local, so the
        // observer dismisses that same dialog even if the view detaches before the reply.
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        addDisposable(mEndpointDataManager.createShareCode(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseDataResult<DataShareQrCode>>() {
                    @Override
                    public void onNext(BaseDataResult<DataShareQrCode> result) {
                        // A reply that arrives after the view detached is dropped here, and
                        // closing the dialog is left to onComplete.
                        if (!isViewAttached()) {
                            return;
                        }
                        DataShareQrCode code = result != null && result.isSuccess() ? result.dataInfo(DataShareQrCode.class) : null;
                        if (code != null) {
                            getMvpView().onShareCode(QR_PREFIX + code.getQrcode(), code.getExpire());
                        } else {
                            getMvpView().onShareCodeFailed(BLHttpErrCodeMsgUtils.errorMsg(result));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava delivers either onError or onComplete, never both, so onComplete
                        // is called by hand here; otherwise the dialog would stay open after a
                        // failed request.
                        onComplete();
                        if (isViewAttached()) {
                            getMvpView().onShareCodeFailed(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }));
    }
}
