package cn.com.broadlink.unify.app.product.model.data;

import java.io.Serializable;

/**
 * A Wi-Fi network the device is to join: its name, password and security type, the latter as the
 * localized label the user picked (see FindDeviceAddProductPresenter.getTypeByCapabilities).
 * Saved as JSON by WifiInfoModel and handed between screens as the INTENT_WIFI extra.
 */
public class BLWifiInfo implements Serializable {

    public String ssid;

    public String password;

    public String capabilities;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }
}
