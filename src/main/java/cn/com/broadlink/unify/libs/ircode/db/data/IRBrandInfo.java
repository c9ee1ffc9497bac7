package cn.com.broadlink.unify.libs.ircode.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An appliance brand of the IR code library, per appliance type and phone language; pinyin is the
 * upper-case sort key, famousstatus 1 marks a popular brand.
 */
@DatabaseTable(tableName = "irBrandInfo")
public class IRBrandInfo {

    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public String name;

    @DatabaseField
    public int type;

    @DatabaseField
    public String language;

    @DatabaseField
    public String pinyin;

    @DatabaseField
    public int famousstatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
