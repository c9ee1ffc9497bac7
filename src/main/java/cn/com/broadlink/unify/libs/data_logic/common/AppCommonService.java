package cn.com.broadlink.unify.libs.data_logic.common;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.operation.data.AppLaunchInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * App-wide cloud data that belongs to no family: the area data (countries, provinces, cities)
 * and the launch-screen operation picture.
 */
public interface AppCommonService {

    /**
     * The area data answer as its raw JSON text ({"status":0,"data":[countries]}), which the
     * area loader parses and caches as is. An empty country code asks for every country.
     */
    @GET("/appfront/v1/area/list")
    Observable<String> getLoacateList(@Query("countrycode") String countryCode);

    @GET("/appfront/v1/launch/info")
    Observable<BaseDataResult<AppLaunchInfo>> launchInfo();

    class Creater {
        /**
         * Only the first flag counts; none, null or false keep error toasts off.
         */
        public static AppCommonService newService(Boolean... isShowErrorToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            factory.showToastError(isShowErrorToast != null && isShowErrorToast.length > 0 && isShowErrorToast[0]);
            return factory.get().create(AppCommonService.class);
        }
    }
}
