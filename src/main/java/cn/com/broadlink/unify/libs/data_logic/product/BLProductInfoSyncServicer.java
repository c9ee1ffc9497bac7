/*
 * Fetches a country's product list from the cloud in the background and hands a successful result
 * to the product cache, with one shared instance serving all callers.
 */
package cn.com.broadlink.unify.libs.data_logic.product;

import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the local product cache in step with the cloud catalogue of a country.
 */
public class BLProductInfoSyncServicer {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance;
     * the lock is taken only while none exists.
     */
    private static volatile BLProductInfoSyncServicer sInstance;

    public static BLProductInfoSyncServicer getInstance() {
        if (sInstance == null) {
            synchronized (BLProductInfoSyncServicer.class) {
                if (sInstance == null) {
                    sInstance = new BLProductInfoSyncServicer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Fetches the country's whole product list in the background and caches it. A failure keeps
     * the cache as it is.
     */
    public void syncProductList(String countryCode) {
        // The subscription is not kept, so a started sync cannot be cancelled and several calls
        // may run at once.
        IProductService.Creater.newService().productList(countryCode, new ParamGetProductList())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GetProductListResult>() {
                    @Override
                    public void accept(GetProductListResult result) {
                        if (result != null && result.isSuccess()) {
                            // Cached products are created or updated by pid; products missing from
                            // this list stay in the cache.
                            ProductDataCacheProvider.getInstance().cacheProductList(result.getProductlist());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
