/*
 * ORMLite-mapped, Parcelable record of one device, also read and written by fastjson through its
 * getters and setters. endpointId is the table key, so saving another record with the same id
 * replaces the row. Derived views sit on raw columns: getType reads a type out of productId, and
 * the extend JSON string backs getExtendInfo and setExtendInfo, which are kept out of fastjson
 * output and input so they don't become extra keys.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's record of one device (endpoint) of a family, as the cloud keeps it and the local
 * table caches it. A group device lists its members in groupdevice (devicetypeFlag 2).
 */
@DatabaseTable(tableName = "endpointInfo")
public class BLEndpointInfo implements Parcelable {

    /**
     * Primary key; DBEndpointHelper's createOrUpdate, queryForId and deleteById all go by this
     * value.
     */
    @DatabaseField(id = true)
    public String endpointId;

    @DatabaseField
    public String familyId;

    @DatabaseField
    public String roomId;

    @DatabaseField
    public String gatewayId;

    @DatabaseField
    public String friendlyName;

    @DatabaseField
    public String mac;

    @DatabaseField
    public String productId;

    @DatabaseField
    public int devicetypeFlag;

    @DatabaseField
    public String cookie;

    @DatabaseField
    public String icon;

    /**
     * Sort key for DBEndpointHelper.endpointList; separate from the order value stored inside the
     * extend JSON.
     */
    @DatabaseField
    public int order;

    /**
     * Raw JSON text; getExtendInfo and setExtendInfo parse and rewrite it, and it may hold keys
     * beyond BLEndpointExtendInfo's.
     */
    @DatabaseField
    public String extend;

    /**
     * Stored as a Java-serialized blob, which is why BLGroupItemInfo is Serializable as well as
     * Parcelable; changing that class's fields can make stored rows fail to deserialize.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BLGroupItemInfo> groupdevice;

    /**
     * The no-arg constructor is what ORMLite and fastjson use to create instances.
     */
    public BLEndpointInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the two ints sit at fixed
     * places, so a new field must be added at the same spot in both.
     */
    protected BLEndpointInfo(Parcel in) {
        endpointId = in.readString();
        familyId = in.readString();
        roomId = in.readString();
        gatewayId = in.readString();
        friendlyName = in.readString();
        mac = in.readString();
        productId = in.readString();
        devicetypeFlag = in.readInt();
        cookie = in.readString();
        icon = in.readString();
        order = in.readInt();
        extend = in.readString();
        // createTypedArrayList gives null when writeTypedList got null, so an absent group list
        // stays null.
        groupdevice = in.createTypedArrayList(BLGroupItemInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endpointId);
        dest.writeString(familyId);
        dest.writeString(roomId);
        dest.writeString(gatewayId);
        dest.writeString(friendlyName);
        dest.writeString(mac);
        dest.writeString(productId);
        dest.writeInt(devicetypeFlag);
        dest.writeString(cookie);
        dest.writeString(icon);
        dest.writeInt(order);
        dest.writeString(extend);
        dest.writeTypedList(groupdevice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BLEndpointInfo> CREATOR = new Creator<BLEndpointInfo>() {
        @Override
        public BLEndpointInfo createFromParcel(Parcel in) {
            return new BLEndpointInfo(in);
        }

        @Override
        public BLEndpointInfo[] newArray(int size) {
            return new BLEndpointInfo[size];
        }
    };

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getDevicetypeFlag() {
        return devicetypeFlag;
    }

    public void setDevicetypeFlag(int devicetypeFlag) {
        this.devicetypeFlag = devicetypeFlag;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Returns the stored list itself, so changes to it change this record.
     */
    public List<BLGroupItemInfo> getGroupdevice() {
        return groupdevice;
    }

    public void setGroupdevice(ArrayList<BLGroupItemInfo> groupdevice) {
        this.groupdevice = groupdevice;
    }

    /**
     * The device type, read from the product id (see EndpointUtils.pid2type); 0 for an id too
     * short to hold one.
     */
    @JSONField(serialize = false)
    public int getType() {
        // Ids shorter than 30 characters give 0 without calling pid2type; otherwise its result is
        // narrowed to int. E.g. a 32-character pid goes through pid2type, a 10-character one
        // yields 0.
        return productId != null && productId.length() >= 30 ? (int) EndpointUtils.pid2type(productId) : 0;
    }

    /** The extend JSON as settings; an empty one when there is no extend or it does not parse. */
    @JSONField(serialize = false)
    public BLEndpointExtendInfo getExtendInfo() {
        BLEndpointExtendInfo info = null;
        if (!TextUtils.isEmpty(extend)) {
            try {
                // Parse failures are printed and fall through to the default below.
                info = JSON.parseObject(extend, BLEndpointExtendInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Never null: without parsable JSON callers get a fresh default (order 0, lock false), and
        // changes to the returned object stay off the record until setExtendInfo is called.
        return info != null ? info : new BLEndpointExtendInfo();
    }

    /** Writes the settings into the extend JSON, keeping the other keys it holds. */
    @JSONField(deserialize = false)
    public void setExtendInfo(BLEndpointExtendInfo extendInfo) {
        JSONObject object = null;
        if (!TextUtils.isEmpty(extend)) {
            try {
                // Existing keys are loaded so that keys BLEndpointExtendInfo doesn't know survive
                // the rewrite.
                object = JSON.parseObject(extend);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (object == null) {
            object = new JSONObject();
        }
        // putAll overwrites order and lock with the new values; e.g. extend with order 1 and x 5,
        // given order 3 and lock true, ends with order 3, x 5 and lock true. extendInfo must not
        // be null.
        object.putAll((JSONObject) JSON.toJSON(extendInfo));
        // Only the string field changes; the row changes only when the record is saved through
        // DBEndpointHelper.
        extend = object.toJSONString();
    }
}
