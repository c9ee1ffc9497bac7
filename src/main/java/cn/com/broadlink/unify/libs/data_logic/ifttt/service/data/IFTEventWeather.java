/*
 * Describes a weather or sun-state trigger together with the place it is watched at, nested as
 * eventweatherset.locate.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.io.Serializable;

/**
 * A weather or sun state trigger (type 2) and the place it is watched at.
 */
public class IFTEventWeather extends BaseEvent {

    public EventWeatherSet eventweatherset;

    public IFTEventWeather() {
        // Setting type 2 keeps an event built in code in line with toEvents, which maps type 2 to
        // this class.
        type = 2;
    }

    public EventWeatherSet eventWeatherSet() {
        return eventweatherset;
    }

    public void setEventWeatherSet(EventWeatherSet eventWeatherSet) {
        this.eventweatherset = eventWeatherSet;
    }

    /**
     * Serializable because it is held inside a Serializable event.
     */
    public static class EventWeatherSet implements Serializable {

        public IFTLocate locate;

        public EventWeatherSet() {
        }

        public EventWeatherSet(IFTLocate locate) {
            this.locate = locate;
        }

        public IFTLocate getLocate() {
            return locate;
        }

        public void setLocate(IFTLocate locate) {
            this.locate = locate;
        }
    }
}
