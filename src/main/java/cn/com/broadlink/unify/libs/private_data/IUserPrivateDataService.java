/*
 * Declares the Retrofit endpoints that add, query and update user private data. Creater builds an
 * instance through AppServiceRetrofitFactory, with optional error toasts.
 */
package cn.com.broadlink.unify.libs.private_data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.private_data.data.ParamUserPrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ParamUserPrivateDataQuery;
import cn.com.broadlink.unify.libs.private_data.data.ResultQueryUserPrivateData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IUserPrivateDataService {

    /**
     * All three endpoints use one path and differ only by the action value in the URL; add and
     * update send the same body type.
     */
    @POST("/appsync/group/userprivatedata?action=add")
    Observable<BaseResult> userPrivateDataAdd(@Body ParamUserPrivateData body);

    @POST("/appsync/group/userprivatedata?action=query")
    Observable<ResultQueryUserPrivateData> userPrivateDataQuery(@Body ParamUserPrivateDataQuery body);

    @POST("/appsync/group/userprivatedata?action=update")
    Observable<BaseResult> userPrivateDataUpdate(@Body ParamUserPrivateData body);

    class Creater {
        public static IUserPrivateDataService newService(Boolean... isShowErrorToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // Only the first vararg counts; an empty call leaves error toasts off.
            factory.showToastError(isShowErrorToast != null && isShowErrorToast.length > 0 && isShowErrorToast[0]);
            return factory.get().create(IUserPrivateDataService.class);
        }
    }
}
