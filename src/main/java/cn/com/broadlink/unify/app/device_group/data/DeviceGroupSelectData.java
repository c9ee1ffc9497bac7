package cn.com.broadlink.unify.app.device_group.data;

/**
 * One row of the group member list: a room title (roomId only) or a device of that room, with
 * its check state ("1" checked, "0" not) and, when checked, its place among the members.
 */
public class DeviceGroupSelectData {

    public String roomId;
    public String did;
    public String pid;
    public String checkStatus;
    public int order;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /** A room title row has no device. */
    public boolean isTitle() {
        return did == null;
    }

    public boolean isChecked() {
        return "1".equals(checkStatus);
    }
}
