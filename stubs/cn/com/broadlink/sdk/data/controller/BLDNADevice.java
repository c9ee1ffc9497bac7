package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for the vendor device SDK (not served): a device as the SDK reports and remembers it
 * (probe list, added devices). pDid is the gateway of a sub-device; key and id come from pairing.
 */
public class BLDNADevice implements Parcelable {

    private String did;
    private String pDid;
    private String mac;
    private String pid;
    private String name;
    private String password;
    private String key;
    private String extend;
    private int type;
    private int id;
    private int deviceFlag;
    private boolean lock;
    private ArrayList<String> containDevices;

    public BLDNADevice() {
    }

    protected BLDNADevice(Parcel in) {
        did = in.readString();
        pDid = in.readString();
        mac = in.readString();
        pid = in.readString();
        name = in.readString();
        password = in.readString();
        key = in.readString();
        extend = in.readString();
        type = in.readInt();
        id = in.readInt();
        deviceFlag = in.readInt();
        lock = in.readByte() != 0;
        containDevices = in.createStringArrayList();
    }

    public static final Creator<BLDNADevice> CREATOR = new Creator<BLDNADevice>() {
        @Override
        public BLDNADevice createFromParcel(Parcel in) {
            return new BLDNADevice(in);
        }

        @Override
        public BLDNADevice[] newArray(int size) {
            return new BLDNADevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(pDid);
        dest.writeString(mac);
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(password);
        dest.writeString(key);
        dest.writeString(extend);
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeInt(deviceFlag);
        dest.writeByte((byte) (lock ? 1 : 0));
        dest.writeStringList(containDevices);
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getpDid() {
        return pDid;
    }

    public void setpDid(String pDid) {
        this.pDid = pDid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceFlag() {
        return deviceFlag;
    }

    public void setDeviceFlag(int deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public ArrayList<String> getContainDevices() {
        return containDevices;
    }

    public void setContainDevices(ArrayList<String> containDevices) {
        this.containDevices = containDevices;
    }
}
