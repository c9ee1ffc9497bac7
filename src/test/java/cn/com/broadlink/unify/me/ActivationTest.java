package cn.com.broadlink.unify.me;

import android.app.Activity;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.main.activity.AppActivateQRCodeInputActivity;
import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.camera.QrScannerView;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activation by code, in a build whose function config asks for it: the cloud checks every code. */
public class ActivationTest extends MeTestBase {

    @After
    public void shippedConfig() {
        AppFunctionConfigs.scanToActivate = false;
    }

    @Test
    public void activationCodesAreCheckedByTheCloudAndARefusedOneKeepsTheAppLocked() throws Exception {
        reach(firstRunScreen(), AccountLoginActivity.class);
        // The first run above ran with the flag still false; only the launch below sees it set.
        AppFunctionConfigs.scanToActivate = true;
        Activity scan = reach(AppDriver.start(launchIntent()), AppActivateScanQRCodeActivity.class);
        String refused = text(R.string.common_me_activate_fail);

        assertTrue(QrScannerView.hold("ACT-1234"));
        assertTrue(shows(scan, refused));
        // The refusal message alone does not prove the cloud was asked; this checks that the
        // request body carried the scanned code as a one-field JSON object.
        assertEquals("{\"code\":\"ACT-1234\"}", lastActivation());
        tap(scan, text(R.string.common_ok));
        tap(scan, text(R.string.common_me_scan_input_code));
        Activity input = open(scan);
        assertTrue(input instanceof AppActivateQRCodeInputActivity);
        type(input, R.id.et_qr_code, "ACT-5678");
        tap(input, text(R.string.common_general_button_confirm));
        // A refused typed code shows as a toast, which shows() does not look at, so the latest
        // toast text is polled instead.
        assertTrue(AppDriver.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("{\"code\":\"ACT-5678\"}", lastActivation());
        // The input screen stays open and no further screen was started: a refused code leaves the
        // app at activation.
        assertFalse(input.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A new launch still lands on the scan screen, so neither refusal unlocked the app.
        reach(AppDriver.start(launchIntent()), AppActivateScanQRCodeActivity.class);
    }

    /**
     * Answers the body of the last request to the activation path, or null if none was made.
     */
    private static String lastActivation() {
        String body = null;
        for (CloudStandIn.Request request : cloud.requests()) {
            // Each match overwrites the earlier one, so the loop ends holding the newest
            // activation body.
            body = "/app/activate".equals(request.path) ? request.text() : body;
        }
        return body;
    }
}
