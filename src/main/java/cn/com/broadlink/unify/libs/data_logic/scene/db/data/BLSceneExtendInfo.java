package cn.com.broadlink.unify.libs.data_logic.scene.db.data;

/**
 * Scene settings kept in the scene's extend JSON: its description content, the times of day it is
 * meant for (periodTime bits: 0 AM, 1 PM, 2 night, 3 midnight) and its category (typeId).
 */
public class BLSceneExtendInfo {

    public String content;

    public int periodTime;

    public String typeId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(int periodTime) {
        this.periodTime = periodTime;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
