package cn.com.broadlink.unify.libs.data_logic.weather;

import cn.com.broadlink.unify.libs.data_logic.weather.service.WeatherService;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

import io.reactivex.Observable;

/**
 * Weather queries for a family's place. The caller handles "no weather here" answers itself,
 * so no error toast is shown.
 */
public class BLWeatherManager {

    public Observable<GetWeatherResult> getWeather(String countryCode, String provinceCode, String cityCode) {
        return WeatherService.Creater.newService().getWeather(countryCode, provinceCode, cityCode);
    }
}
