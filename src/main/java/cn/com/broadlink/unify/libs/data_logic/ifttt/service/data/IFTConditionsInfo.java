package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions of a linkage: time windows (datetime) and property conditions (property, same
 * shape as the trigger events).
 */
public class IFTConditionsInfo {

    public ArrayList<IFTConditionTimeInfo> datetime;

    public List<JSONObject> property;

    public ArrayList<IFTConditionTimeInfo> getDatetime() {
        return datetime;
    }

    public void setDatetime(ArrayList<IFTConditionTimeInfo> datetime) {
        this.datetime = datetime;
    }

    public List<JSONObject> getProperty() {
        return property;
    }

    public void setProperty(List<JSONObject> property) {
        this.property = property;
    }

    /** The property conditions, each as the event class its type gives. */
    public List<BaseEvent> propertyList() {
        return IFTCharacteristicInfo.toEvents(property);
    }
}
