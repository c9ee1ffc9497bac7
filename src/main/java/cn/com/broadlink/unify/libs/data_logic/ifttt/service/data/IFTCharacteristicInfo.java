package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What makes a linkage fire: its trigger events and its conditions.
 */
public class IFTCharacteristicInfo {

    public List<JSONObject> events;

    public IFTConditionsInfo conditionsinfo;

    public List<JSONObject> getEvents() {
        return events;
    }

    public void setEvents(List<JSONObject> events) {
        this.events = events;
    }

    public IFTConditionsInfo getConditionsinfo() {
        return conditionsinfo;
    }

    public void setConditionsinfo(IFTConditionsInfo conditionsinfo) {
        this.conditionsinfo = conditionsinfo;
    }

    /** The trigger events, each as the event class its type gives. */
    public List<BaseEvent> eventList() {
        return toEvents(events);
    }

    /** type 0 gives IFTEventDeviceInfo, type 2 IFTEventWeather, any other BaseEvent. */
    static List<BaseEvent> toEvents(List<JSONObject> objects) {
        List<BaseEvent> list = new ArrayList<>();
        if (objects != null) {
            for (JSONObject object : objects) {
                int type = object.getIntValue("type");
                Class<? extends BaseEvent> cls = type == 0 ? IFTEventDeviceInfo.class : type == 2 ? IFTEventWeather.class : BaseEvent.class;
                list.add(object.toJavaObject(cls));
            }
        }
        return list;
    }
}
