/*
 * Stores one scene command as an ORMLite row, linked to its scene by sceneId and ordered within it
 * by order, and carries it between components as a Parcelable. executeDid picks the device a
 * command targets. getContentInfo parses content into a new object on every call, so edits to that
 * object are not written back to content.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One device command of a scene: the device (a sub-device names its gateway too), the command as
 * content JSON (BLSceneContentInfo) and its place in the scene.
 */
@DatabaseTable(tableName = "sceneDevItemInfo")
public class SceneDevItemInfo implements Parcelable {

    /**
     * Assigned by the database on insert. It is not parcelled, so a copy read from a parcel has 0
     * and gets a new id when DBSceneHelper inserts it.
     */
    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public String sceneId;

    @DatabaseField
    public String endpointId;

    @DatabaseField
    public String gatewayId;

    @DatabaseField
    public String content;

    /**
     * Sort key of DBSceneHelper.sceneDevCmdListList, ascending.
     */
    @DatabaseField
    public int order;

    public SceneDevItemInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; the two must change together.
     */
    protected SceneDevItemInfo(Parcel in) {
        sceneId = in.readString();
        endpointId = in.readString();
        gatewayId = in.readString();
        content = in.readString();
        order = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sceneId);
        dest.writeString(endpointId);
        dest.writeString(gatewayId);
        dest.writeString(content);
        dest.writeInt(order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SceneDevItemInfo> CREATOR = new Creator<SceneDevItemInfo>() {
        @Override
        public SceneDevItemInfo createFromParcel(Parcel in) {
            return new SceneDevItemInfo(in);
        }

        @Override
        public SceneDevItemInfo[] newArray(int size) {
            return new SceneDevItemInfo[size];
        }
    };

    /** The device the command runs on. */
    public String executeDid() {
        // An empty or null endpointId selects gatewayId: endpointId "" with gatewayId "g1" gives
        // "g1". Otherwise endpointId wins even when gatewayId is set.
        return TextUtils.isEmpty(endpointId) ? gatewayId : endpointId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /** The command parsed from content; null when content is empty or does not parse. */
    @JSONField(serialize = false)
    public BLSceneContentInfo getContentInfo() {
        // Checks for emptiness first, so an unset command gives null without a parse attempt.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return JSON.parseObject(content, BLSceneContentInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
