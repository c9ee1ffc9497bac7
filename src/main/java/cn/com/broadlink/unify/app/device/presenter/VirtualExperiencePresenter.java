package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.app.device.view.IVirtualExperienceMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The products the build offers to try (AppFunctionConfigs.virtualExperience), in that order, each
 * as the app's product record: the cached one, else the cloud's detail, which is then cached. A
 * product the cloud does not know is left out.
 */
public class VirtualExperiencePresenter extends IBasePresenter<IVirtualExperienceMvpView> {

    public void loadProducts() {
        addDisposable(Observable.fromIterable(AppFunctionConfigs.virtualExperience)
                .concatMap(pid -> productInfo(pid))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (isViewAttached()) {
                        getMvpView().onProductList(list);
                    }
                }, error -> {
                    if (isViewAttached()) {
                        getMvpView().onProductListFailed();
                    }
                }));
    }

    private Observable<BLProductInfo> productInfo(String pid) {
        BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(pid);
        if (productInfo != null) {
            return Observable.just(productInfo);
        }
        ParamGetProductDetail param = new ParamGetProductDetail();
        param.setPid(pid);
        return IProductService.Creater.newService(false).productDetail(param)
                .filter(result -> result.isSuccess() && result.getProductinfo() != null)
                .map(result -> {
                    ProductDataCacheProvider.getInstance().cacheProductInfo(result.getProductinfo());
                    return result.getProductinfo();
                });
    }

    /**
     * The record a virtual device page works on, made for the product alone and neither stored
     * nor sent: the product's id stands as its endpoint id, its name and icon are the product's.
     */
    public BLEndpointInfo virtualEndpoint(BLProductInfo productInfo) {
        BLEndpointInfo endpointInfo = new BLEndpointInfo();
        endpointInfo.setEndpointId(productInfo.getPid());
        endpointInfo.setProductId(productInfo.getPid());
        endpointInfo.setFriendlyName(productInfo.getName());
        endpointInfo.setIcon(productInfo.getShortcuticon());
        return endpointInfo;
    }
}
