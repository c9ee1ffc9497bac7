/*
 * Static queries on the device's connection state through ConnectivityManager, TelephonyManager
 * and WifiManager. Each call reads the current system state and nothing is kept between calls. The
 * Wi-Fi helpers get WifiManager from the application context. localIp may switch Wi-Fi on before
 * it reads the address, and wifiSSID turns the raw SSID into a plain name or an empty string.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

public final class BLNetworkUtils {

    /**
     * Reports whether the Wi-Fi network is actually connected, not just available.
     */
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo.isConnected();
    }

    public static boolean isMobileConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A phone without a mobile radio has no network info of that type.
        return mobileInfo != null && mobileInfo.isConnected();
    }

    /**
     * True when the active network is in the CONNECTED state. If it is not, the result is true
     * when the telephony network type is UMTS, whatever the connection state.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return ((connectivityManager.getActiveNetworkInfo() != null)
                && (connectivityManager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED))
                || (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS);
    }

    /**
     * Network type 0 is ConnectivityManager.TYPE_MOBILE, so this returns the mobile connection
     * state. It returns false when there is no such network info.
     */
    public static boolean is3GConnect(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(0);
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * Classifies the connection by its frequency in MHz. For example 5180 lies inside the open
     * range 4900 to 5900 and counts as 5 GHz, while 2437 does not.
     */
    public static boolean wifiIs5G(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();

        int frequency = connectionInfo.getFrequency();
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * Turns Wi-Fi on if it is off before reading, so calling this changes device state. The int
     * address is formatted in dotted form.
     */
    public static String localIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }

    /**
     * Reads the gateway from the DHCP lease and formats it the same way as localIp.
     */
    public static String wifiGateWay(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dI = wifiManager.getDhcpInfo();
        return Formatter.formatIpAddress(dI.gateway);
    }

    /**
     * 获取wifi SSID
     */
    public static String wifiSSID(Context context) {
        // Stays empty unless the supplicant has finished associating, so an interface that is
        // scanning or disconnected reports no SSID.
        String result = "";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                // Concatenating with the empty literal turns a null SSID into the text "null"
                // instead of throwing.
                String str = "" + connectionInfo.getSSID();

                String other = "" + connectionInfo.toString();
                // getSSID() wraps a UTF-8 name in quotes, and newer systems print it so in
                // toString() too: quotes around the name are always the system's.
                if (other.contains(str) && !(str.startsWith("\"") && str.endsWith("\""))) {
                    // An unquoted name found in the connection's text is returned unchanged.
                    result = str;
                } else {
                    if (str.startsWith("\"") && str.endsWith("\"")) { //去除两边双引号
                        str = str.substring(1, str.length() - 1);
                    }
                    result = str;
                }

                try {
                    if (str.equals("")) {
                        str = "";
                        result = str;
                    }

                    // This placeholder is returned when the system does not expose the name. It is
                    // mapped to empty so callers only have one "no name" value to check.
                    if (str.equals("<unknown ssid>")) {
                        result = "";
                    }

                } catch (Exception e) {
                    result = str;
                }
            }
        } catch (Exception e) {
            // Any failure while reading, including a missing WifiManager, gives an empty name
            // instead of an exception.
            result = "";
        }

        return result;
    }

}
