/*
 * Is both a table row of the local product cache and a Parcelable, so products can be stored by
 * ORMLite and passed between Android components. pid is the table id, so writing a product with a
 * known pid replaces that row. The profile is kept as raw JSON and only parsed when groupInfo is
 * called.
 */
package cn.com.broadlink.unify.libs.data_logic.product.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

/**
 * A product of the cloud catalogue, cached locally: product id, name, model, icon, protocol, its
 * profile JSON, and mappid (the product it maps to, empty when it stands for itself).
 */
@DatabaseTable(tableName = "productInfo")
public class BLProductInfo implements Parcelable {

    /**
     * The primary key; it must be set before the product is written, and createOrUpdate matches
     * rows by it.
     */
    @DatabaseField(id = true)
    public String pid;

    @DatabaseField
    public String name;

    @DatabaseField
    public String model;

    @DatabaseField
    public String shortcuticon;

    @DatabaseField
    public String protocol;

    @DatabaseField
    public String mappid;

    /**
     * Raw profile JSON in the BLProductProfileInfo shape, stored as text and parsed on demand.
     */
    @DatabaseField
    public String profile;

    /**
     * ORMLite and JSON parsing build products through this no-argument constructor.
     */
    public BLProductInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field
     * needs the same change in both places, or values shift into the wrong fields.
     */
    protected BLProductInfo(Parcel in) {
        pid = in.readString();
        name = in.readString();
        model = in.readString();
        shortcuticon = in.readString();
        protocol = in.readString();
        mappid = in.readString();
        profile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(model);
        dest.writeString(shortcuticon);
        dest.writeString(protocol);
        dest.writeString(mappid);
        dest.writeString(profile);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    public static final Creator<BLProductInfo> CREATOR = new Creator<BLProductInfo>() {
        @Override
        public BLProductInfo createFromParcel(Parcel in) {
            return new BLProductInfo(in);
        }

        @Override
        public BLProductInfo[] newArray(int size) {
            return new BLProductInfo[size];
        }
    };

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getShortcuticon() {
        return shortcuticon;
    }

    public void setShortcuticon(String shortcuticon) {
        this.shortcuticon = shortcuticon;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getMappid() {
        return mappid;
    }

    public void setMappid(String mappid) {
        this.mappid = mappid;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    /** The loads the profile lists; null when the profile has none or does not parse. */
    public ArrayList<BLProductProfileInfo.GroupInfo> groupInfo() {
        // The profile is parsed again on each call, so callers reading the groups repeatedly
        // should keep the result.
        BLProductProfileInfo profileInfo = BLProductProfileParser.parseObject(profile);
        if (profileInfo == null || profileInfo.getGroups() == null) {
            return null;
        }
        // A new list is returned, so adding or removing entries does not touch the parsed profile.
        return new ArrayList<>(profileInfo.getGroups());
    }
}
