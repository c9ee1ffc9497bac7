package cn.com.broadlink.unify.libs.data_logic.room.data;

import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

/**
 * EventBus message: the rooms (or what they hold) changed, so room views reload. The list is
 * the new room list when the sender has it, else null.
 */
public class MessageRoomListInfo {

    public List<BLRoomInfo> roomList;

    public MessageRoomListInfo(List<BLRoomInfo> roomList) {
        this.roomList = roomList;
    }

    public List<BLRoomInfo> getRoomList() {
        return roomList;
    }
}
