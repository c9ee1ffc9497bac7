package cn.com.broadlink.unify.libs.data_logic.room.service.data;

import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A family's rooms, in their order (the room list answer and the room order request).
 */
public class DataRoomList {

    public List<BLRoomInfo> roomList = new ArrayList<>();

    public List<BLRoomInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<BLRoomInfo> roomList) {
        this.roomList = roomList;
    }
}
