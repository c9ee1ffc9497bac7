package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.view.IFastconWhiteListView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLGetwayEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Puts a Fastcon sub-device on a gateway's list of devices it takes, so the device joins the
 * home through that gateway.
 */
public class FastconWhiteListPresenter extends IBasePresenter<IFastconWhiteListView> {

    public FastconWhiteListPresenter() {
    }

    public void addDevice(final String gatewayDid, String did, final BLProductInfo productInfo) {
        final BLDNADevice device = new BLDNADevice();
        device.setDid(did);
        device.setpDid(gatewayDid);
        device.setPid(productInfo.getPid());
        device.setName(productInfo.getName());
        if (did != null && did.length() >= 32) {
            device.setMac(EndpointUtils.did2mac(did));
        }
        Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLGetwayEndpointHelper.getInstance().addSubDevToGetway(gatewayDid, device);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLBaseResult>() {
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BLBaseResult result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (result.succeed()) {
                            getMvpView().onAddSuccess(device, productInfo);
                        } else {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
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
}
