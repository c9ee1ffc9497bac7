package cn.com.broadlink.unify.common.data;

public class ConfigProduct {

    public boolean wifiBoxEnable;

    /** Where the search for Roku boxes goes ("host:port"); empty for the SSDP multicast group. */
    public String rokuSearchAddress;

    public boolean isWifiBoxEnable() {
        return wifiBoxEnable;
    }

    public String getRokuSearchAddress() {
        return rokuSearchAddress == null ? "" : rokuSearchAddress;
    }
}
