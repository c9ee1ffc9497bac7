package cn.com.broadlink.unify.libs.data_logic.weather.data;

/**
 * EventBus message: the current family's weather setting may have changed, so the weather card
 * is shown or hidden again.
 */
public class MessageWeatherInfo {
}
