package cn.com.broadlink.unify.me;

import android.app.Activity;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddDeviceLinkActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.camera.QrScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Scanning or typing a code, adding the product a serial number names. Scanned family://
 * and deviceShare:// codes are tested with the jobs they open (FamilyMemberTest, DeviceShareTest).
 */
public class QrCodeTest extends MeTestBase {

    /**
     * The serial numbers used below spell these addresses without colons.
     */
    private static final String GATEWAY = StandInDevices.did("02:00:00:00:00:03");
    private static final String FASTCON_LAMP = StandInDevices.did("02:00:00:00:00:05");

    /**
     * Opens the scanner from home's "+" menu and checks that it is the common scan screen.
     */
    private static Activity scan(Activity home) {
        Activity scan = homeMenu(home, R.string.common_main_scan);
        assertTrue(AppDriver.describe(scan), scan instanceof CommonQrCodeScanActivity);
        return scan;
    }

    /** The camera sees a code; answers the screen the code leads to. */
    private static Activity hold(Activity scan, String code) {
        assertTrue(QrScannerView.hold(code));
        return open(scan);
    }

    @Test
    public void typedSerialNumberAddsTheLampThroughTheHomeGateway() throws Exception {
        user();
        // A gateway is in the family before sign-in, so the lamp can be added through it.
        addDevice(mSession, mFamilyId, GATEWAY, "Hub");
        Activity scan = scan(signedIn());
        tap(scan, text(R.string.common_me_scan_input_code));
        Activity input = open(scan);
        // Confirm stays disabled until something is typed.
        assertFalse(input.findViewById(R.id.btn_confirm).isEnabled());

        type(input, R.id.et_qr_code, "sn://020000000005");
        tap(input, text(R.string.common_general_button_confirm));
        Activity product = open(input);
        assertTrue(AppDriver.describe(product), product instanceof ProductInfoActivity);
        assertTrue(shows(product, "Fastcon Lamp"));
        tap(product, text(R.string.common_device_configure_button_confirm_add));
        assertTrue(open(product) instanceof FindDeviceChooseRoomActivity);
        // The lamp joined and records the family's gateway as the one it went through.
        assertEquals(GATEWAY, StandInDevices.device(FASTCON_LAMP).gatewayDid);
        assertTrue(StandInDevices.device(FASTCON_LAMP).joined);
    }

    @Test
    public void serialNumbersLeadToTheWayTheirProductIsAdded() throws Exception {
        Activity home = signedIn();
        // Without a gateway, the same lamp serial leads to the gateway list, which shows its
        // no-gateway message, and the lamp stays unjoined.
        Activity product = hold(scan(home), "sn://020000000005");
        assertTrue(shows(product, "Fastcon Lamp"));
        tap(product, text(R.string.common_device_configure_button_confirm_add));
        Activity gateways = open(product);
        assertTrue(gateways instanceof GateWayListActivity);
        assertTrue(AppDriver.visibleTexts(gateways).contains(text(R.string.common_add_device_scan_device_no_gateway_content)));
        assertFalse(StandInDevices.device(FASTCON_LAMP).joined);

        product = hold(scan(home), "SN://020000000004");
        assertTrue(shows(product, "Smart Plug"));
        tap(product, text(R.string.common_device_configure_button_confirm_add));
        assertTrue(open(product) instanceof AddDeviceLinkActivity);
    }

    @Test
    public void codesThatLeadNowhereAreExplainedAndScanningGoesOn() throws Exception {
        JSONObject ann = registerAccount("ann@example.com", PASSWORD);
        // Another user's family invite code, made through the cloud and then dated one millisecond
        // in the past so that it has expired.
        String expired = post("/appsync/group/qrcode/get?familyid=" + createFamily(ann, "Beach house"), new JSONObject(), ann)
                .getJSONObject("data").getString("qrcode");
        cloud.table("familyqrcode").get(expired).put("expire", System.currentTimeMillis() - 1);
        Activity scan = scan(signedIn());

        // Each pair is a code and the message it must bring up; OK closes the dialog before the
        // next code.
        String[][] answers = {{"hello", text(R.string.common_me_scan_invalid_code)},
                {"family://" + expired, text(R.string.common_me_scan_code_expired)}};
        for (String[] answer : answers) {
            assertTrue(answer[0], QrScannerView.hold(answer[0]));
            assertTrue(answer[0], shows(scan, answer[1]));
            tap(scan, text(R.string.common_ok));
        }
        // Scanning still works after the dialogs, and the scanner screen stays open.
        assertTrue(QrScannerView.hold("hello"));
        assertFalse(scan.isFinishing());
        tap(scan, text(R.string.common_ok));

        // A serial number the cloud knows no product for: its message, and scanning goes on.
        assertTrue(QrScannerView.hold("sn://0200000000ff"));
        // The cloud's error -14044 is shown as a toast: its text followed by the code in brackets.
        String unknown = text(R.string.common_error_14044) + "(-14044)";
        assertTrue(AppDriver.waitFor(() -> unknown.equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(scan.isFinishing());
    }
}
