package cn.com.broadlink.unify.device;

import android.app.Activity;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.device.activity.DeviceQrCodeShareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceShareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceShareInfoActivity;
import cn.com.broadlink.unify.app.device.activity.ShareDeviceAttrActivity;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import standin.camera.QrScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a device by QR code, accepting a share, giving a shared device back. */
public class DeviceShareTest extends DeviceTestBase {

    /**
     * The account that receives the share; ownerSharesPlug registers it with the owner's password.
     */
    private static final String GUEST = "guest@example.com";

    @Test
    public void ownerMakesAShareCodeForThePlug() throws Exception {
        ownerWithFamily();
        addDevice(PLUG, "Desk plug");
        Activity attr = tapMore(devicePage(signInOwner(), "Desk plug"), DeviceAttrActivity.class);

        Activity choose = tapTo(attr, text(R.string.common_device_share2), DeviceShareActivity.class);
        DeviceQrCodeShareActivity qr = tapTo(choose, text(R.string.common_general_button_next), DeviceQrCodeShareActivity.class);

        assertTrue(AppDriver.waitFor(() -> qr.mTvCode.getText().toString().startsWith("deviceShare://")));
        // With the prefix cut off, the rest must be a key of "endpointshareqr" whose first
        // endpoint id is the plug, so screen and cloud hold the same code.
        String code = qr.mTvCode.getText().toString().substring("deviceShare://".length());
        assertEquals(PLUG, cloud.table("endpointshareqr").get(code).getJSONArray("endpointIds").getString(0));
        assertTrue(qr.mIvQrCode.getDrawable() != null);
    }

    /** The owner's other phone makes a share code of the plug; answers the code. */
    private String ownerSharesPlug() throws Exception {
        ownerWithFamily();
        addDevice(PLUG, "Desk plug");
        // The share request names its devices in an "endpointIds" array, here holding only the
        // plug.
        JSONObject body = new JSONObject();
        body.put("endpointIds", new JSONArray());
        body.getJSONArray("endpointIds").add(PLUG);
        String code = familyPost("/app/endpoint/share/create", body).getJSONObject("data").getString("qrcode");
        // The guest gets a family of its own, "Flat", after the code is made; mSession stays the
        // owner's, since the guest's session goes only to createFamily.
        createFamily(registerAccount(GUEST, PASSWORD), "Flat");
        return code;
    }

    private Activity scan(Activity home, String code) {
        Activity scanner = tapAddMenu(home, text(R.string.common_main_scan), CommonQrCodeScanActivity.class);
        // hold must answer true, or the scanner never sees the code and the later steps fail for
        // that reason instead.
        assertTrue(QrScannerView.hold(code));
        AppDriver.settle();
        return scanner;
    }

    @Test
    public void guestAcceptsTheShareAndGivesTheDeviceBack() throws Exception {
        String code = ownerSharesPlug();
        Activity scanner = scan(signIn(GUEST, PASSWORD), "deviceShare://" + code);

        // Accepting happens on the share's info screen, which names the shared device.
        Activity info = AppDriver.followTo(scanner, DeviceShareInfoActivity.class);
        assertTrue(AppDriver.visibleTexts(info).contains("Desk plug"));
        AppDriver.tap(info, text(R.string.common_device_share_accept));
        // Accepting writes one row into "endpointshare"; the wait ends on that row before the app
        // goes home.
        assertTrue(AppDriver.waitFor(() -> cloud.table("endpointshare").size() == 1));
        Activity home = AppDriver.followTo(info, HomepageActivity.class);

        // The shared plug's page switches it.
        DeviceH5Activity page = devicePage(home, "Desk plug");
        DeviceH5Presenter bridge = (DeviceH5Presenter) shadowOf(page.mWebView).getJavascriptInterface("BLNativeBridge");
        assertEquals(0, JSON.parseObject(bridge.devControl(SET_ON)).getIntValue("status"));
        assertEquals(1, StandInDevices.device(PLUG).state.get("pwr"));

        // A shared device's "more" opens ShareDeviceAttrActivity rather than DeviceAttrActivity,
        // and it names the owner's account.
        Activity attr = tapMore(page, ShareDeviceAttrActivity.class);
        assertTrue(AppDriver.describe(attr), AppDriver.visibleTexts(attr).contains(
                BLMultiResourceFactory.text(R.string.common_device_share_owner, ACCOUNT)));
        // The remove text is tapped twice, the second time to confirm; the wait below then checks
        // the share row is gone.
        AppDriver.tap(attr, text(R.string.common_device_shared_member_remove));
        AppDriver.tap(attr, text(R.string.common_device_shared_member_remove));
        assertTrue(AppDriver.waitFor(() -> cloud.table("endpointshare").isEmpty()));
    }

    @Test
    public void unknownShareCodeAddsNothing() throws Exception {
        String code = ownerSharesPlug();
        // Clearing the QR table leaves the code well formed but unknown to the cloud.
        cloud.table("endpointshareqr").clear();
        Activity scanner = scan(signIn(GUEST, PASSWORD), "deviceShare://" + code);

        // The scanner shows the cloud's error text with its code, -2010, appended in parentheses.
        assertTrue(AppDriver.describe(scanner), AppDriver.waitFor(() -> AppDriver.visibleTexts(scanner).contains(text(R.string.common_error_2010) + "(-2010)")));
        assertFalse(AppDriver.follow(scanner) instanceof DeviceShareInfoActivity);
        assertTrue(cloud.table("endpointshare").isEmpty());
    }
}
