/*
 * Pairs a device through its own access point while the test plays the phone's Wi-Fi.
 * networksAround sets the scan results the app lists. phoneJoinsEnabledNetwork waits until the app
 * enables a given network, then joins it and broadcasts the connected state. The single test moves
 * from the home network to the device's AP and back, then checks the device list and the SSID the
 * device received.
 */
package cn.com.broadlink.unify.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.activity.ApConfigDeviceApScanActivity;
import cn.com.broadlink.unify.app.product.view.activity.ApConfigInputConnectSSIDActivity;
import cn.com.broadlink.unify.app.product.view.activity.ApWifiConnectedFinishActivity;
import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AP-mode pairing: the phone joins the device's AP, hands it the home network, and finds it there. */
public class ApConfigTest extends ProductTestBase {

    private static final String NEW_PLUG = StandInDevices.did("02:00:00:00:00:04");
    /**
     * SSID that the device's access point shows in the scan; the app must enable it before the
     * home network is chosen.
     */
    private static final String DEVICE_AP = "Unify_Device_0004";

    private static ShadowWifiManager wifi() {
        return shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
    }

    /** The networks the phone's Wi-Fi sees around it. */
    private static void networksAround(String... ssids) {
        List<ScanResult> list = new ArrayList<>();
        for (String ssid : ssids) {
            // Each BSSID ends in the network's position so far, 0 for the first and 1 for the
            // second, so the entries differ.
            list.add(ShadowScanResult.newInstance(ssid, "02:00:00:00:01:0" + list.size(), "[WPA2-PSK-CCMP][ESS]", -50, 2437));
        }
        wifi().setScanResults(list);
    }

    /**
     * What a phone's Wi-Fi does by itself: once the app enables a network other than the current
     * one, the phone joins it and tells so.
     */
    private static void phoneJoinsEnabledNetwork(String expected) {
        // A one-element array lets the lambda hand out the SSID it last read.
        final String[] ssid = new String[1];
        assertTrue("no network enabled", AppDriver.waitFor(() -> {
            // The configuration's SSID is kept in quotes, so they are stripped before comparing;
            // waitFor fails the test if the match never comes.
            WifiConfiguration config = wifi().getWifiConfiguration(wifi().getLastEnabledNetwork().first);
            ssid[0] = config.SSID.replace("\"", "");
            return ssid[0].equals(expected);
        }));
        // The phone joins before the broadcast goes out, so the connection info already shows the
        // new SSID when the broadcast arrives.
        joinWifi(ssid[0]);
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(changed);
        AppDriver.settle();
    }

    @Test
    public void deviceApGetsTheHomeNetworkAndIsAdded() throws Exception {
        Activity home = signedInHome();
        // The phone starts on the home network, which the finish screen later offers as the
        // network to hand over.
        joinWifi("HomeNet");
        networksAround("HomeNet", DEVICE_AP);
        Activity screen = toFoundDevices(home, "Sockets");
        assertShows(screen, DEVICE_AP);
        AppDriver.tap(screen, DEVICE_AP);
        screen = go(screen, text(R.string.common_general_button_next));
        assertOn(screen, ApConfigDeviceApScanActivity.class);

        // The app must enable the device's AP before the scan screen moves on.
        phoneJoinsEnabledNetwork(DEVICE_AP);
        screen = AppDriver.follow(screen);
        assertOn(screen, ApWifiConnectedFinishActivity.class);
        assertShows(screen, "HomeNet");
        screen = go(screen, "HomeNet");
        assertOn(screen, ApConfigInputConnectSSIDActivity.class);
        type(screen, R.id.v_account_pwd, "wifi-secret");
        screen = go(screen, text(R.string.common_general_button_next));

        // Once the device has the network the phone returns to it, and awaitNext allows up to 15 s
        // for the device list to open.
        phoneJoinsEnabledNetwork("HomeNet");
        screen = awaitNext(screen, 15000);
        assertOn(screen, ConfigDeviceListActivity.class);
        assertShows(screen, "02:00:00:00:00:04");
        // The device's record must show the home network name it was given.
        assertEquals("HomeNet", StandInDevices.device(NEW_PLUG).ssid);
    }
}
