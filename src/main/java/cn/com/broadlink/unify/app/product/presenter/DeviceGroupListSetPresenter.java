/*
 * Loads the device groups declared in a product's profile and hands them to the view. It also
 * looks up endpoint info through the injected data manager.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.app.product.view.IDeviceGroupListSetMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeviceGroupListSetPresenter extends IBasePresenter<IDeviceGroupListSetMvpView> {

    public BLEndpointDataManager mBLEndpointDataManager;

    public DeviceGroupListSetPresenter(BLEndpointDataManager blEndpointDataManager) {
        mBLEndpointDataManager = blEndpointDataManager;
    }

    /**
     * Delegates directly to the data manager injected through the constructor.
     */
    public BLEndpointInfo endpointInfo(String endpointId) {
        return mBLEndpointDataManager.endpointInfo(endpointId);
    }

    /**
     * Fetches product detail for the pid on an IO thread and handles it on the main thread. The
     * profile string is parsed into profile info, and its groups are passed to
     * onLoadDeviceGroupSuccess. A detached view, a null or unsuccessful result, missing product
     * info or an unparsable profile each end the call without any view callback.
     */
    public void loadProductGroups(String pid) {
        ParamGetProductDetail paramGetProductDetail = new ParamGetProductDetail();
        paramGetProductDetail.setPid(pid);
        IProductService.Creater.newService(true).productDetail(paramGetProductDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProductInfoResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProductInfoResult result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (result == null) {
                            return;
                        }
                        if (!result.isSuccess()) {
                            return;
                        }
                        if (result.getProductinfo() == null) {
                            return;
                        }
                        BLProductProfileInfo productProfileInfo = BLProductProfileParser.parseObject(result.getProductinfo().getProfile());
                        if (productProfileInfo == null) {
                            return;
                        }
                        getMvpView().onLoadDeviceGroupSuccess(productProfileInfo.getGroups());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete is empty, so a network error is also silent to the view.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
}
