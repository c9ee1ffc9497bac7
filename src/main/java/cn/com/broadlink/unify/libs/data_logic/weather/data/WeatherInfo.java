/*
 * Holds the weather fields that come back inside GetWeatherResult, all as text.
 */
package cn.com.broadlink.unify.libs.data_logic.weather.data;

/**
 * The weather of a place: condition text, temperature (°C) and relative humidity (%).
 */
public class WeatherInfo {

    public String weather;

    /**
     * A String, so a reader that needs a number must parse it and cope with text that is not
     * numeric.
     */
    public String temperature;

    /**
     * Also text; a percentage sign or decimals must be handled by the reader.
     */
    public String humidity;

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }
}
