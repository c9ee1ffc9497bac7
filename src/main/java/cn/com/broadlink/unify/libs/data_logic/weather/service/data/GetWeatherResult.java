package cn.com.broadlink.unify.libs.data_logic.weather.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.weather.data.WeatherInfo;

/**
 * Answer to a weather query. Status -14002 / -14013: no weather for that place.
 */
public class GetWeatherResult extends BaseResult {

    public WeatherInfo weather;

    public WeatherInfo getWeather() {
        return weather;
    }

    public void setWeather(WeatherInfo weather) {
        this.weather = weather;
    }
}
