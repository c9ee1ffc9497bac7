/*
 * Opens a plug's control page and checks that its UI package was loaded from a local app.html that
 * calls BLNativeBridge. It also checks that the bridge's devControl and deviceInfo reach the plug.
 * Both tests set up an owner, a family and the plug, then call the bridge directly as the page's
 * script would. The second test takes the plug offline after sign-in but before the page opens.
 */
package cn.com.broadlink.unify.device;

import android.app.Activity;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A device's control page, its UI package from the cloud, its bridge to the device. */
public class DevicePageTest extends DeviceTestBase {

    @Test
    public void controlPageSwitchesThePlugAndReadsItBack() throws Exception {
        ownerWithFamily();
        addDevice(PLUG, "Desk plug");
        DeviceH5Activity page = devicePage(signInOwner(), "Desk plug");

        assertTrue(AppDriver.visibleTexts(page).contains("Desk plug"));
        String url = shadowOf(page.mWebView).getLastLoadedUrl();
        // The page must load from a local file: the English app.html of the device's UI package.
        assertTrue(url, url.startsWith("file://") && url.endsWith("/en/app.html"));
        String html = new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), "UTF-8");
        assertTrue(html, html.contains("BLNativeBridge.devControl"));

        // What the page's script does on "On": pwr(1) sets the device, then show() reads it back.
        DeviceH5Presenter bridge = (DeviceH5Presenter) shadowOf(page.mWebView).getJavascriptInterface("BLNativeBridge");
        assertEquals(0, JSON.parseObject(bridge.devControl(SET_ON)).getIntValue("status"));
        assertEquals(1, StandInDevices.device(PLUG).state.get("pwr"));
        // A get act returns parallel params and vals arrays; the first param is pwr, and its first
        // val is 1 after the set above.
        JSONObject state = JSON.parseObject(bridge.devControl("{\"act\":\"get\"}"));
        assertEquals("pwr", state.getJSONObject("data").getJSONArray("params").getString(0));
        assertEquals(1, state.getJSONObject("data").getJSONArray("vals").getJSONArray(0).getJSONObject(0).getIntValue("val"));
        assertEquals(PLUG, JSON.parseObject(bridge.deviceInfo()).getString("endpointId"));

        // The more menu must lead from the control page to the properties page.
        tapMore(page, DeviceAttrActivity.class);
    }

    @Test
    public void offlineDeviceShowsTheBarAndRefusesControl() throws Exception {
        ownerWithFamily();
        addDevice(PLUG, "Desk plug");
        Activity home = signInOwner();
        // joined goes false after sign-in but before the page opens, so the page must show the
        // offline bar once it loads.
        StandInDevices.device(PLUG).joined = false;
        DeviceH5Activity page = devicePage(home, "Desk plug");

        String offline = text(R.string.common_device_offline_and_check_state);
        assertTrue(AppDriver.describe(page), AppDriver.waitFor(() -> AppDriver.visibleTexts(page).contains(offline)));
        DeviceH5Presenter bridge = (DeviceH5Presenter) shadowOf(page.mWebView).getJavascriptInterface("BLNativeBridge");
        // Control of an offline device returns a nonzero status, and pwr stays 0.
        assertNotEquals(0, JSON.parseObject(bridge.devControl(SET_ON)).getIntValue("status"));
        assertEquals(0, StandInDevices.device(PLUG).state.get("pwr"));
        // Input that is not JSON gets status -1.
        assertEquals(-1, JSON.parseObject(bridge.devControl("not json")).getIntValue("status"));
    }
}
