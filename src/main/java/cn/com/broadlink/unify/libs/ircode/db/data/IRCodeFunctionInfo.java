package cn.com.broadlink.unify.libs.ircode.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An IR code (one key function) saved for an IR device (deviceId).
 */
@DatabaseTable(tableName = "irCodeFunctionInfo")
public class IRCodeFunctionInfo {

    @DatabaseField(generatedId = true)
    public long codeId;

    @DatabaseField
    public String deviceId;
}
