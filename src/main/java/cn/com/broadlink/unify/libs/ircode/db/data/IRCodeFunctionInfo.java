package cn.com.broadlink.unify.libs.ircode.db.data;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An IR code (one key function) saved for an IR device (deviceId): the key's name, and the on/off
 * pattern in microseconds sent at the carrier frequency in Hz.
 */
@DatabaseTable(tableName = "irCodeFunctionInfo")
public class IRCodeFunctionInfo implements Serializable {

    @DatabaseField(generatedId = true)
    public long codeId;

    @DatabaseField
    public String deviceId;

    @DatabaseField
    public String name;

    @DatabaseField
    public int frequency;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public int[] pattern;
}
