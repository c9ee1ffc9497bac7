package cn.com.broadlink.unify.libs.data_logic.room.service.data;

import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rooms to add to a family; the answer lists them again with the ids the cloud gave them.
 */
public class DataEditRoom {

    public List<BLRoomInfo> addroom = new ArrayList<>();

    public List<BLRoomInfo> getAddroom() {
        return addroom;
    }

    public void setAddroom(List<BLRoomInfo> addroom) {
        this.addroom = addroom;
    }
}
