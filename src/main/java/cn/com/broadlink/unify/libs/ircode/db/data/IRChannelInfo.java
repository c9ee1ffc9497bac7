package cn.com.broadlink.unify.libs.ircode.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A TV channel saved for an IR device (deviceId).
 */
@DatabaseTable(tableName = "irChannelInfo")
public class IRChannelInfo {

    @DatabaseField(generatedId = true)
    public long channelId;

    @DatabaseField
    public String deviceId;
}
