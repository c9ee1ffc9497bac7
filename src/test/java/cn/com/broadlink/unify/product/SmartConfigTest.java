/*
 * Walks smart-config pairing of NEW_PLUG, and both tests start on the Wi-Fi entry screen that
 * toWifiEntry reaches. toWifiEntry signs in, joins the phone to "HomeNet" and goes from the
 * Sockets found-device list through the first guide. With the right password the device shows in
 * the config list by its address, StandInDevices records it as joined to HomeNet, and room and
 * name end in a stored endpoint. A password one letter longer leaves the device unjoined and leads
 * to the failure page, whose other-way link goes to the second guide.
 */
package cn.com.broadlink.unify.product;

import android.app.Activity;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.activity.AddDeviceFinishActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddDeviceGuide1Activity;
import cn.com.broadlink.unify.app.product.view.activity.AddDeviceGuide2Activity;
import cn.com.broadlink.unify.app.product.view.activity.ApConfigDeviceApScanActivity;
import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceSmartConfigWifiInfoActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddResultActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Smart-config pairing: the guide, the Wi-Fi network, the device that joins it, room and name. */
public class SmartConfigTest extends ProductTestBase {

    private static final String NEW_PLUG = StandInDevices.did("02:00:00:00:00:04");

    /** From the found-device list past the guide to the Wi-Fi network entry, on the phone's network. */
    private Activity toWifiEntry() throws Exception {
        Activity home = signedInHome();
        // The phone joins HomeNet before the Wi-Fi screen opens, so that screen shows it as the
        // network to use.
        joinWifi("HomeNet");
        Activity screen = go(toFoundDevices(home, "Sockets"), text(R.string.common_roomset_none_my_devices));
        assertOn(screen, AddDeviceGuide1Activity.class);
        // The not-in-AP-mode confirmation is tapped before Next, and the next screen must be the
        // Wi-Fi entry.
        AppDriver.tap(screen, text(R.string.common_device_congfig_not_in_ap_mode_confirm));
        screen = go(screen, text(R.string.common_general_button_next));
        assertOn(screen, DeviceSmartConfigWifiInfoActivity.class);
        return screen;
    }

    @Test
    public void deviceInPairingModeJoinsTheHomeNetworkAndIsAdded() throws Exception {
        Activity screen = toWifiEntry();
        assertShows(screen, "HomeNet");
        type(screen, R.id.v_account_pwd, "wifi-secret");
        screen = go(screen, text(R.string.common_general_button_next));
        assertOn(screen, ConfigDeviceListActivity.class);
        assertShows(screen, "02:00:00:00:00:04");
        // The joined flag and the ssid are read from the device's side, so they check what pairing
        // gave the device, not only what the app shows.
        assertTrue(StandInDevices.device(NEW_PLUG).joined);
        assertEquals("HomeNet", StandInDevices.device(NEW_PLUG).ssid);

        AppDriver.tap(screen, "02:00:00:00:00:04");
        screen = roomAndName(go(screen, text(R.string.common_roomset_join_the_room)), "Hall plug");
        assertOn(screen, AddDeviceFinishActivity.class);
        assertNotNull(storedEndpoint("Hall plug"));
    }

    /** With a wrong Wi-Fi password the device waiting in pairing mode cannot join: the failure page. */
    @Test
    public void wrongWifiPasswordFailsAndOffersTheOtherWay() throws Exception {
        Activity screen = toWifiEntry();
        type(screen, R.id.v_account_pwd, "wifi-secrets");
        screen = go(screen, text(R.string.common_general_button_next));
        assertOn(screen, FindDeviceAddResultActivity.class);
        assertShows(screen, text(R.string.common_device_discover_inteializing_failed));
        // The device stays unjoined, so the failure follows from the password and not from a
        // missing device.
        assertFalse(StandInDevices.device(NEW_PLUG).joined);

        screen = go(screen, text(R.string.product_config_other_way));
        assertOn(screen, AddDeviceGuide2Activity.class);
    }
}
