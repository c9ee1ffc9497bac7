package cn.com.broadlink.sdk.data.controller;

/**
 * Stand-in for the vendor device SDK (not served): one Wi-Fi network seen by a device in AP mode.
 * type is the security: 0 none, 1 WEP, 2 WPA, 3 WPA2, 4 WPA/WPA2.
 */
public class BLAPInfo {

    private String ssid;
    private int rssi;
    private int type;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
