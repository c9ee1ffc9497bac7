package cn.com.broadlink.unify.libs.data_logic.room.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A room of a family, cached in the local room table. The field names are also the JSON keys of
 * the room services; rooms are listed by their order.
 */
@DatabaseTable(tableName = "room_info")
public class BLRoomInfo implements Parcelable {

    @DatabaseField(id = true)
    public String roomid;

    @DatabaseField(index = true)
    public String familyid;

    @DatabaseField
    public String name;

    /** Position among the family's rooms, from 0 ("order" is an SQL word, hence the column name). */
    @DatabaseField(columnName = "room_order")
    public int order;

    public BLRoomInfo() {
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomid);
        dest.writeString(familyid);
        dest.writeString(name);
        dest.writeInt(order);
    }

    protected BLRoomInfo(Parcel in) {
        roomid = in.readString();
        familyid = in.readString();
        name = in.readString();
        order = in.readInt();
    }

    public static final Creator<BLRoomInfo> CREATOR = new Creator<BLRoomInfo>() {
        @Override
        public BLRoomInfo createFromParcel(Parcel in) {
            return new BLRoomInfo(in);
        }

        @Override
        public BLRoomInfo[] newArray(int size) {
            return new BLRoomInfo[size];
        }
    };
}
