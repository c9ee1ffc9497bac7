/*
 * ORMLite row for a device shared with a user: one row per receiving user and device, with the
 * whole BLEndpointInfo kept as JSON text in a single column instead of a separate table.
 * DBEndpointHelper builds the id and fills userId when saving.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.data;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A device another user (the owner) shares with a user, cached per receiving user.
 */
@DatabaseTable(tableName = "shareEndpointInfo")
public class ShareEndpointInfo {

    /** userId + "_" + endpoint id. */
    @DatabaseField(id = true)
    public String id;

    /**
     * The receiving user; DBEndpointHelper.shareList filters on this column.
     */
    @DatabaseField
    public String userId;

    @DatabaseField
    public String ownerUserId;

    /**
     * Saved through EndpointJsonPersister, so the device's own fields are not queryable columns
     * here.
     */
    @DatabaseField(persisterClass = EndpointJsonPersister.class)
    public BLEndpointInfo endpointInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public BLEndpointInfo getEndpointInfo() {
        return endpointInfo;
    }

    public void setEndpointInfo(BLEndpointInfo endpointInfo) {
        this.endpointInfo = endpointInfo;
    }

    /** Keeps the shared device in its column as JSON text. */
    public static class EndpointJsonPersister extends StringType {
        private static final EndpointJsonPersister SINGLETON = new EndpointJsonPersister();

        private EndpointJsonPersister() {
            // LONG_STRING so long JSON is not held to a short VARCHAR limit.
            super(SqlType.LONG_STRING, new Class<?>[0]);
        }

        /**
         * ORMLite obtains a custom persister through this static getSingleton method, by
         * reflection.
         */
        public static EndpointJsonPersister getSingleton() {
            return SINGLETON;
        }

        @Override
        public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
            return JSON.toJSONString(javaObject);
        }

        @Override
        public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
            // Parses the column back into a new BLEndpointInfo on each read.
            return JSON.parseObject((String) sqlArg, BLEndpointInfo.class);
        }
    }
}
