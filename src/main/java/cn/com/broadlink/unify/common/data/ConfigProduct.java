package cn.com.broadlink.unify.common.data;

public class ConfigProduct {

    public boolean wifiBoxEnable;

    public boolean isWifiBoxEnable() {
        return wifiBoxEnable;
    }
}
