package cn.com.broadlink.unify.libs.data_logic.weather.service;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Weather of a place given by its area codes (country, province, city).
 */
public interface WeatherService {

    @GET("/appfront/v1/weather")
    Observable<GetWeatherResult> getWeather(@Query("country") String country, @Query("province") String province, @Query("city") String city);

    class Creater {
        /**
         * Only the first flag counts; none, null or false keep error toasts off.
         */
        public static WeatherService newService(Boolean... isShowErrorToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            factory.showToastError(isShowErrorToast != null && isShowErrorToast.length > 0 && isShowErrorToast[0]);
            return factory.get().create(WeatherService.class);
        }
    }
}
