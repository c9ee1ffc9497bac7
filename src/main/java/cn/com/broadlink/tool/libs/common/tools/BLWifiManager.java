/*
 * Wraps a WifiManager to scan, switch Wi-Fi on or off, and connect to a network by SSID.
 * connectWIFI turns Wi-Fi on and busy-waits while it is enabling. When the manufacturer differs
 * from BRAND_MI it then disables the saved networks. Finally it enables a saved configuration for
 * the SSID, or builds one with createWifiInfo when none exists. wifiCipherType maps a scan
 * result's capabilities string to the cipher type that this connect path uses. Connecting blocks
 * the calling thread and changes the system Wi-Fi state.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class BLWifiManager {

    public static String TAG = "BLWifiManager";

    /**
     * Stored as passed in. Only startStan and getWifiState check it for null; the other methods
     * need a non-null manager.
     */
    public WifiManager mWifiManager;

    /**
     * Read once when the class loads, lowercased, and compared with BRAND_MI to choose the connect
     * path.
     */
    public static String SYSTEM_MANUFACTURER = Build.MANUFACTURER.toLowerCase();
    public static String BRAND_MI = "";

    public BLWifiManager(WifiManager wifiManager){
        this.mWifiManager = wifiManager;
    }

    public WifiManager wifiManager(){
        return mWifiManager;
    }

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    /**
     * Returns false when there is no manager, otherwise whether the system accepted the scan
     * request. The results arrive later through the system's scan broadcast.
     */
    public boolean startStan() {
        if (mWifiManager == null) {
            return false;
        }
        return mWifiManager.startScan();
    }

    public void closeWifi() {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    /**
     * True when Wi-Fi is already on. Otherwise returns the result of the enable request, and the
     * state may still be ENABLING afterwards.
     */
    public boolean openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            return mWifiManager.setWifiEnabled(true);
        }
        return true;
    }

    // 查看以前是否也配置过这个网络
    public WifiConfiguration isConfiguredSSID(String SSID) {
        List<WifiConfiguration> existingConfigs = mWifiManager
                .getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            String existSsid = existingConfig.SSID;
            if (existSsid != null && existSsid.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }

    public boolean connectWIFI(String SSID, String Password,
                               WifiCipherType Type) {

        // The result of openWifi is ignored; the loop below waits on the Wi-Fi state instead.
        openWifi();

        // Polls every 200 ms with no limit, so this must not run on the main thread. An interrupt
        // is printed and polling continues.
        while (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
            // 设置等待状态，进行循环等待
            try {
                Thread.sleep(200); /* 设置到wifi初始化初始化成功 */
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Disables each saved network, so that only the network enabled below stays enabled. This
        // step is skipped when the manufacturer equals BRAND_MI.
        if (!BRAND_MI.equals(SYSTEM_MANUFACTURER)){
            List<WifiConfiguration> configList = mWifiManager.getConfiguredNetworks();
            for (WifiConfiguration config : configList) {
                mWifiManager.disableNetwork(config.networkId);
            }
        }


        WifiConfiguration tempConfig = isConfiguredSSID(SSID);

        // An existing saved configuration is reused with its stored credentials, so the Password
        // and Type arguments are not used in this branch.
        if (tempConfig != null) {
            if (BRAND_MI.equals(SYSTEM_MANUFACTURER)){
                boolean result = mWifiManager.disconnect();
                BLLogUtils.i(TAG, "disconnectResult:" + result);
            }
            return mWifiManager.enableNetwork(tempConfig.networkId, true);
        }else{
            WifiConfiguration wifiConfig = createWifiInfo(SSID, Password, Type);

            WifiConfiguration configuration = wifiConfig;
            // addNetwork returns -1 when the configuration is rejected, and that id is passed to
            // enableNetwork unchanged.
            int netID = mWifiManager.addNetwork(configuration);
            return mWifiManager.enableNetwork(netID, true);
        }
    }

    /**
     * Builds a new configuration with all allowed-sets cleared and then fills only the sets the
     * chosen cipher type needs. WIFICIPHER_INVALID leaves just the quoted SSID.
     */
    public WifiConfiguration createWifiInfo(String SSID, String Password,
                                            WifiCipherType Type) {


        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + SSID + "\"";

        if (Type == WifiCipherType.WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (Type == WifiCipherType.WIFICIPHER_WEP) {
            if(!TextUtils.isEmpty(Password)){
                if(isHexWepKey(Password)){
                    // A hex key of a valid length is stored as it is; any other non-empty password
                    // goes to the else branch.
                    config.wepKeys[0] = Password;
                } else {
                    config.wepKeys[0] = "" + Password
                            + "";
                }
            }

            // Both open and shared-key authentication are allowed. The transmit key index 0
            // matches the key slot filled above.
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

            config.wepTxKeyIndex = 0;


        } else if (Type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "" + Password + "";
            // Allows both the RSN and WPA protocols and both TKIP and CCMP ciphers, so WPA and
            // WPA2 access points are accepted.
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);


            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            config.status = WifiConfiguration.Status.ENABLED;
        }

        return config;

    }

    /**
     * For example the 10-character key 0123456789 passes, while a key of 12 hex characters fails
     * on length alone.
     */
    private boolean isHexWepKey(String wepKey) {
        final int len = wepKey.length();

        // WEP-40, WEP-104, and some vendors using 256-bit WEP (WEP-232?)
        if (len != 10 && len != 26 && len != 58) {
            return false;
        }

        return isHex(wepKey);
    }

    private boolean isHex(String key) {
        // Checks each character from the end and returns false at the first one outside 0-9, A-F
        // or a-f.
        for (int i = key.length() - 1; i >= 0; i--) {
            final char c = key.charAt(i);
            if (!(c >= '0' && c <= '9' || c >= 'A' && c <= 'F' || c >= 'a'
                    && c <= 'f')) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns WIFI_STATE_UNKNOWN when there is no manager, so callers need no null check.
     */
    public int getWifiState() {
        if (mWifiManager != null) {
            return mWifiManager.getWifiState();
        } else {
            return WifiManager.WIFI_STATE_UNKNOWN;
        }

    }

    public WifiCipherType wifiCipherType(ScanResult wifiResult) {
        return wifiCipherType(wifiResult.capabilities);
    }

    /**
     * Null or empty capabilities give WIFICIPHER_INVALID. Otherwise the tests run in order, so a
     * string that passes both the WPA and WEP tests counts as WPA, and one that passes neither is
     * treated as having no password.
     */
    public WifiCipherType wifiCipherType(String capabilities) {
        if(!TextUtils.isEmpty(capabilities)) {

            //capabilities：[WPA2-PSK-CCMP][WPS][ESS]
            if (capabilities.contains("")
                    || capabilities.contains("")) {
                Log.e("wifidemo", "");
                return WifiCipherType.WIFICIPHER_WPA;
            } else if (capabilities.contains("")
                    || capabilities.contains("")) {
                Log.e("wifidemo", "");
                return WifiCipherType.WIFICIPHER_WEP;
            } else {
                Log.e("wifidemo", "");
                return WifiCipherType.WIFICIPHER_NOPASS;
            }
        }
        return WifiCipherType.WIFICIPHER_INVALID;
    }


    /**
     * Passes a null password and takes the SSID and cipher type from the scan result.
     */
    public boolean connectWIFI(ScanResult scanResult) {
        return connectWIFI(scanResult.SSID, null, wifiCipherType(scanResult));
    }

}
