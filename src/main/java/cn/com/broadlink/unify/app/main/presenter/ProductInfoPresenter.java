/*
 * Works out what a scanned device is and where it can be added. getProductInfo requests a pid's
 * details from the product service and, on success, caches them and passes them to the view, or
 * calls onFail. isTcDev checks the serial number's prefix. getGatewayDevice reads the protocol
 * from a product's profile and keeps the home's cached devices whose own product profile, looked
 * up by product id, accepts that protocol as a gateway.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.app.main.view.IProductInfoView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProtocolTools;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The product a scanned serial number stands for, and the gateways of the home that can take it
 * as a sub-device.
 */
public class ProductInfoPresenter extends IBasePresenter<IProductInfoView> {

    public BLEndpointDataManager mEndpointDataManager;

    public ProductInfoPresenter(BLEndpointDataManager endpointDataManager) {
        this.mEndpointDataManager = endpointDataManager;
    }

    /**
     * Loads the product's details from the cloud (and keeps them in the product cache).
     */
    public void getProductInfo(String pid) {
        // The request carries only the pid.
        ParamGetProductDetail param = new ParamGetProductDetail();
        param.setPid(pid);
        // Each callback checks isViewAttached before it touches the view.
        IProductService.Creater.newService().productDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProductInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ProductInfoResult result) {
                        // Success needs a non-null result, a success flag and product info;
                        // anything else calls onFail. The info is cached before the view check, so
                        // the cache is filled even if the page is gone.
                        if (result != null && result.isSuccess() && result.getProductinfo() != null) {
                            ProductDataCacheProvider.getInstance().cacheProductInfo(result.getProductinfo());
                            if (isViewAttached()) {
                                getMvpView().onProductInfo(result.getProductinfo());
                            }
                        } else if (isViewAttached()) {
                            getMvpView().onFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors end the same way as a failed result.
                        if (isViewAttached()) {
                            getMvpView().onFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Serial numbers starting with "tc" belong to sub-devices added through the gateway's own page.
     */
    public boolean isTcDev(String sn) {
        // A null serial gives false, and the check is case-sensitive, so "TC" at the start does
        // not count.
        return sn != null && sn.startsWith("tc");
    }

    /**
     * The devices of the home whose product takes sub-devices of the product's protocol.
     */
    public ArrayList<BLEndpointInfo> getGatewayDevice(BLProductInfo productInfo) {
        ArrayList<BLEndpointInfo> gateways = new ArrayList<>();
        // A null parse result or a profile with no protocol gives an empty list rather than a null
        // one.
        BLProductProfileInfo profileInfo = BLProductProfileParser.parseObject(productInfo.getProfile());
        String protocol = profileInfo == null ? null : EndpointProfileTools.getDevProtocol(profileInfo.getSrvs());
        if (protocol == null) {
            return gateways;
        }
        for (BLEndpointInfo endpointInfo : mEndpointDataManager.endpointCacheList()) {
            // Each cached device's profile is found through its product id; the result keeps the
            // cache's order.
            if (EndpointProtocolTools.gatewayContainsProtocols(EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId()), protocol)) {
                gateways.add(endpointInfo);
            }
        }
        return gateways;
    }
}
