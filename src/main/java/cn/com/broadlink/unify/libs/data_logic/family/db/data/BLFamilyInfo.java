/*
 * Maps one family to an ORMLite row and also carries it between Android components as a
 * Parcelable. familyId is the primary key, so DBFamilyHelper looks families up and upserts them by
 * it. The nine string fields are plain columns. extendInfo is stored as a Java-serialized blob,
 * and getExtendInfo creates it on first read.
 */
package cn.com.broadlink.unify.libs.data_logic.family.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A family as the cloud keeps it, cached in the local family table. The field names are also
 * the JSON keys of the family services.
 */
@DatabaseTable(tableName = "family_info")
public class BLFamilyInfo implements Parcelable {

    /**
     * Primary key: saving a family whose id already exists replaces that row instead of adding
     * another.
     */
    @DatabaseField(id = true)
    public String familyId;

    @DatabaseField
    public String name;

    @DatabaseField
    public String icon;

    /** The user id of the family's administrator. */
    @DatabaseField
    public String master;

    @DatabaseField
    public String createuser;

    @DatabaseField
    public String createTime;

    @DatabaseField
    public String countryCode;

    @DatabaseField
    public String provinceCode;

    @DatabaseField
    public String cityCode;

    /**
     * Stored as Java-serialized bytes, so BLFamilyExtendInfo and its Weather must stay
     * Serializable, and changing their fields can stop rows saved earlier from being read back.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public BLFamilyExtendInfo extendInfo;

    /**
     * ORMLite builds rows through this no-argument constructor, so it must stay.
     */
    public BLFamilyInfo() {
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Never null: a family without extend info gets an empty one, which setExtendInfo or a
     * later save keeps.
     */
    public BLFamilyExtendInfo getExtendInfo() {
        // Because the getter assigns the field, a later writeToParcel writes this object instead
        // of null.
        if (extendInfo == null) {
            extendInfo = new BLFamilyExtendInfo();
        }
        return extendInfo;
    }

    public void setExtendInfo(BLFamilyExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor, so a field that is
        // added or moved must change in both places at the same position.
        dest.writeString(familyId);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(master);
        dest.writeString(createuser);
        dest.writeString(createTime);
        dest.writeString(countryCode);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        // A null extendInfo is written as null and read back as null, not as an empty object.
        dest.writeSerializable(extendInfo);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; any difference would shift every later
     * field.
     */
    protected BLFamilyInfo(Parcel in) {
        familyId = in.readString();
        name = in.readString();
        icon = in.readString();
        master = in.readString();
        createuser = in.readString();
        createTime = in.readString();
        countryCode = in.readString();
        provinceCode = in.readString();
        cityCode = in.readString();
        extendInfo = (BLFamilyExtendInfo) in.readSerializable();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild families from a
     * Parcel, so it must not be renamed.
     */
    public static final Creator<BLFamilyInfo> CREATOR = new Creator<BLFamilyInfo>() {
        @Override
        public BLFamilyInfo createFromParcel(Parcel in) {
            return new BLFamilyInfo(in);
        }

        @Override
        public BLFamilyInfo[] newArray(int size) {
            return new BLFamilyInfo[size];
        }
    };
}
