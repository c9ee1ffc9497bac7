package cn.com.broadlink.unify.libs.data_logic.product.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetCategoryResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetCategoryList;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.SNResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.UIResInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * The cloud's product catalogue: products and categories of a country, product details, serial
 * number lookup and the products' UI resource packages.
 */
public interface IProductService {

    @POST("/app/product/list")
    Observable<GetProductListResult> productList(@Query("countrycode") String countryCode, @Body ParamGetProductList body);

    @POST("/app/product/category")
    Observable<GetCategoryResult> productCategoryList(@Query("countrycode") String countryCode, @Body ParamGetCategoryList body);

    @POST("/app/product/detail")
    Observable<ProductInfoResult> productDetail(@Body ParamGetProductDetail body);

    /** The body is the AES encrypted SNParam JSON; the headers carry what the key is made from. */
    @POST("/app/product/pidbysn")
    Observable<SNResult> pidBySn(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /** Version of the product's UI resource package; a failed status when there is none. */
    @POST("/app/product/uires/version")
    Observable<BaseDataResult<UIResInfo>> uiResVersion(@Body ParamGetProductDetail body);

    /** The product's UI resource package, a zip (ui/... files and the device script "script"). */
    @Streaming
    @GET("/app/product/uires")
    Observable<ResponseBody> uiResDownload(@Query("pid") String pid);

    class Creater {
        /**
         * Only the first flag counts: true shows error toasts. Each call returns a new service.
         */
        public static IProductService newService(Boolean... isShowErrorToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            factory.showToastError(isShowErrorToast != null && isShowErrorToast.length > 0 && isShowErrorToast[0] != null && isShowErrorToast[0]);
            return factory.get().create(IProductService.class);
        }
    }
}
