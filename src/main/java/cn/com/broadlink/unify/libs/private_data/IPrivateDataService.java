/*
 * Declares the Retrofit endpoints that query, update and delete private data, each returning an
 * RxJava Observable. Creater builds an instance through AppServiceRetrofitFactory, and callers
 * subscribe to the Observables to send the requests.
 */
package cn.com.broadlink.unify.libs.private_data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.private_data.data.ParamQueryPrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ParamUpdatePrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ResultPrivateDataInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 私有数据接口
 */
public interface IPrivateDataService {

    /**
     * The family id goes as a URL query parameter, and the query parameters go in the request
     * body.
     */
    @POST("/appsync/group/privatedata/query")
    Observable<ResultPrivateDataInfo> privateDataQuery(@Query("familyid") String paramFamilyid, @Body ParamQueryPrivateData body);

    @POST("/appsync/group/privatedata/update")
    Observable<BaseResult> privateDataUpdate(@Body ParamUpdatePrivateData body);

    /**
     * Delete takes the same body type as update, ParamUpdatePrivateData.
     */
    @POST("/appsync/group/privatedata/del")
    Observable<BaseResult> privateDataDelete(@Body ParamUpdatePrivateData body);

    class Creater {
        public static IPrivateDataService newService(Boolean... isShowErrorToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // Error toasts are on only when the first vararg is true, so calling with no argument
            // turns them off.
            factory.showToastError(isShowErrorToast != null && isShowErrorToast.length > 0 && isShowErrorToast[0]);
            return factory.get().create(IPrivateDataService.class);
        }
    }

}
