/*
 * Stores a scene as one ORMLite row keyed by sceneId and passes it between components as a
 * Parcelable. extendInfo is a cache of extend: it is parsed on first use and dropped by setExtend,
 * so a newly set extend is parsed again. The database column and writeToParcel both go through
 * getExtend, so edits made to the settings object reach the stored row and the parcel.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A scene of a family. Its settings live in the extend JSON; getExtendInfo hands out one settings
 * object per scene, and changes made to it are written back into extend whenever extend is read.
 */
@DatabaseTable(tableName = "sceneInfo")
public class BLSceneInfo implements Parcelable {

    /**
     * The primary key; createOrUpdate in DBSceneHelper replaces the row with the same sceneId.
     */
    @DatabaseField(id = true)
    public String sceneId;

    @DatabaseField
    public String familyId;

    @DatabaseField
    public String friendlyName;

    @DatabaseField
    public String icon;

    @DatabaseField
    public int order;

    /**
     * useGetSet makes ORMLite read and write this column through getExtend and setExtend, so a
     * saved row includes edits made via getExtendInfo and a loaded row starts with no cached
     * settings.
     */
    @DatabaseField(useGetSet = true)
    public String extend;

    /**
     * Not a database column; null means extend has not been parsed since it was last set.
     */
    private transient BLSceneExtendInfo extendInfo;

    public BLSceneInfo() {
    }

    /**
     * Field order must match writeToParcel. extend is set directly, so the settings are parsed
     * only when first asked for.
     */
    protected BLSceneInfo(Parcel in) {
        sceneId = in.readString();
        familyId = in.readString();
        friendlyName = in.readString();
        icon = in.readString();
        order = in.readInt();
        extend = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sceneId);
        dest.writeString(familyId);
        dest.writeString(friendlyName);
        dest.writeString(icon);
        dest.writeInt(order);
        dest.writeString(getExtend());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BLSceneInfo> CREATOR = new Creator<BLSceneInfo>() {
        @Override
        public BLSceneInfo createFromParcel(Parcel in) {
            return new BLSceneInfo(in);
        }

        @Override
        public BLSceneInfo[] newArray(int size) {
            return new BLSceneInfo[size];
        }
    };

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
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

    /** The extend JSON, with the changes made through getExtendInfo written in. */
    public String getExtend() {
        if (extendInfo != null) {
            extend = JSON.toJSONString(extendInfo);
        }
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
        this.extendInfo = null;
    }

    /** The settings object of this scene; an empty one when extend is empty or does not parse. */
    @JSONField(serialize = false)
    public BLSceneExtendInfo getExtendInfo() {
        if (extendInfo == null) {
            if (!TextUtils.isEmpty(extend)) {
                try {
                    extendInfo = JSON.parseObject(extend, BLSceneExtendInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When parsing fails, the empty settings object is cached, and from then on getExtend
            // returns its JSON instead of the text that did not parse.
            if (extendInfo == null) {
                extendInfo = new BLSceneExtendInfo();
            }
        }
        return extendInfo;
    }

    @JSONField(deserialize = false)
    public void setExtendInfo(BLSceneExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
        // Serializes at once, so the extend field, read directly, matches the new settings too.
        this.extend = JSON.toJSONString(extendInfo);
    }
}
