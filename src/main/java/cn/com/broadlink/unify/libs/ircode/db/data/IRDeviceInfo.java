/*
 * Holds one remote device both as a row of the irDeviceInfo table through ORMLite and as a
 * Parcelable that can travel between Android components. writeToParcel writes the seven fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The getters and setters only read and write the public fields.
 */
package cn.com.broadlink.unify.libs.ircode.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A phone-IR remote device (or a Roku box, reached at host) of a family. generatedId is the row
 * key (family id + "_" + device id), id the device id within the family, type its appliance type
 * (IRElectricTypes).
 */
@DatabaseTable(tableName = "irDeviceInfo")
public class IRDeviceInfo implements Parcelable {

    /**
     * With id = true this string is the table's primary key; ORMLite does not generate it, so the
     * caller must set it before the row is created.
     */
    @DatabaseField(id = true)
    public String generatedId;

    @DatabaseField
    public String id;

    @DatabaseField
    public String familyId;

    @DatabaseField
    public String name;

    @DatabaseField
    public int type;

    @DatabaseField
    public int order;

    @DatabaseField
    public String host;

    public IRDeviceInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must go at the
     * same position in both, or every later field comes back shifted.
     */
    protected IRDeviceInfo(Parcel in) {
        generatedId = in.readString();
        id = in.readString();
        familyId = in.readString();
        name = in.readString();
        type = in.readInt();
        order = in.readInt();
        host = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(generatedId);
        dest.writeString(id);
        dest.writeString(familyId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(order);
        dest.writeString(host);
    }

    @Override
    public int describeContents() {
        // 0 because nothing but strings and ints is written, so the parcel holds no file
        // descriptors.
        return 0;
    }

    /**
     * Android finds this static field by its name to rebuild single instances and arrays when
     * unparceling.
     */
    public static final Creator<IRDeviceInfo> CREATOR = new Creator<IRDeviceInfo>() {
        @Override
        public IRDeviceInfo createFromParcel(Parcel in) {
            return new IRDeviceInfo(in);
        }

        @Override
        public IRDeviceInfo[] newArray(int size) {
            return new IRDeviceInfo[size];
        }
    };

    public String getGeneratedId() {
        return generatedId;
    }

    public void setGeneratedId(String generatedId) {
        this.generatedId = generatedId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
