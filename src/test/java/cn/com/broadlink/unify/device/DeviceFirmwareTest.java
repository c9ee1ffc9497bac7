/*
 * Checks a plug's firmware screen: the installed version against the newest one the cloud lists,
 * the update itself, the version history and the failure paths. firmwarePage sets up the owner,
 * the family and the plug, opens the firmware screen from the properties page, and waits until it
 * offers v52 over the installed v40. Three of the four tests start from that page. Each outcome is
 * read from the StandInDevices record's fwVersion, with joined or powerLostInUpdate switched on
 * the record to force the offline and failed cases.
 */
package cn.com.broadlink.unify.device;

import android.app.Activity;
import android.widget.EditText;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceFwHistoryActivity;
import cn.com.broadlink.unify.app.main.activity.AppFAEActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Firmware check against the cloud's version list, update of the device, version history; customer service after a failed update. */
public class DeviceFirmwareTest extends DeviceTestBase {

    /**
     * The offered version is polled with waitFor because it appears only after the screen's check
     * against the cloud; describe(firmware) is the message shown if the wait fails.
     */
    private Activity firmwarePage() throws Exception {
        ownerWithFamily();
        addDevice(PLUG, "Desk plug");
        Activity attr = tapMore(devicePage(signInOwner(), "Desk plug"), DeviceAttrActivity.class);
        Activity firmware = tapTo(attr, text(R.string.common_device_property_firmware_updata), DeviceFirmwareActivity.class);
        // Both expected texts are built from the screen's format strings, with v52 as the new
        // version and v40 as the current one.
        String offered = BLMultiResourceFactory.text(R.string.common_device_property_firup_updata_new_version_number, "v52");
        assertTrue(AppDriver.describe(firmware), AppDriver.waitFor(() -> AppDriver.visibleTexts(firmware).contains(offered)));
        assertTrue(AppDriver.visibleTexts(firmware).contains(
                BLMultiResourceFactory.text(R.string.common_device_property_firup_updata_version_number, "v40")));
        return firmware;
    }

    @Test
    public void newerFirmwareIsOfferedInstalledAndListed() throws Exception {
        Activity firmware = firmwarePage();

        // The history screen opens over the firmware screen, which stays usable for the update tap
        // below; its list must show an entry from the cloud's version list.
        Activity history = tapTo(firmware, text(R.string.common_device_property_firup_updata_version_history), DeviceFwHistoryActivity.class);
        assertTrue(AppDriver.describe(history), AppDriver.visibleTexts(history).contains("2020-09-15"));

        AppDriver.tap(firmware, text(R.string.common_device_property_firup_button_updata_now));
        String done = text(R.string.common_device_property_firup_updata_completed);
        assertTrue(AppDriver.describe(firmware), AppDriver.waitFor(() -> AppDriver.visibleTexts(firmware).contains(done)));
        // After the completed update, the device reports 52, which is the shown version without
        // its v.
        assertEquals("52", StandInDevices.device(PLUG).fwVersion);
    }

    @Test
    public void latestFirmwareIsReplacedFromATypedAddress() throws Exception {
        // The device starts at 52, the newest listed version, so the screen shows v52 as current
        // and offers nothing newer.
        ownerWithFamily();
        addDevice(PLUG, "Desk plug");
        StandInDevices.device(PLUG).fwVersion = "52";
        Activity attr = tapMore(devicePage(signInOwner(), "Desk plug"), DeviceAttrActivity.class);
        Activity firmware = tapTo(attr, text(R.string.common_device_property_firmware_updata), DeviceFirmwareActivity.class);
        String latest = BLMultiResourceFactory.text(R.string.common_device_property_firup_updata_version_number, "v52");
        assertTrue(AppDriver.describe(firmware), AppDriver.waitFor(() -> AppDriver.visibleTexts(firmware).contains(latest)));

        // With nothing newer, the update button opens a dialog for a firmware address; after Done
        // the device must report 53, matching the fw_53 file typed here.
        AppDriver.tap(firmware, text(R.string.common_device_property_firup_button_updata_now));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_url)).setText("https://example.com/fw_53.bin");
        AppDriver.tap(firmware, text(R.string.common_device_configure_done));
        String done = text(R.string.common_device_property_firup_updata_completed);
        assertTrue(AppDriver.describe(firmware), AppDriver.waitFor(() -> AppDriver.visibleTexts(firmware).contains(done)));
        assertEquals("53", StandInDevices.device(PLUG).fwVersion);
    }

    @Test
    public void deviceGoneOfflineIsNotUpdated() throws Exception {
        Activity firmware = firmwarePage();
        // The plug goes offline after the page has loaded, so v52 is still offered, but the tap
        // must stop at the offline message with the version still 40.
        StandInDevices.device(PLUG).joined = false;

        AppDriver.tap(firmware, text(R.string.common_device_property_firup_button_updata_now));
        assertTrue(AppDriver.visibleTexts(firmware).contains(text(R.string.common_device_property_device_offline)));
        assertEquals("40", StandInDevices.device(PLUG).fwVersion);
    }

    @Test
    public void failedUpdateOffersARetryAndCustomerService() throws Exception {
        Activity firmware = firmwarePage();
        // powerLostInUpdate makes the update fail on the device; the screen must show the failure
        // and the try-again text, and the version stays 40.
        StandInDevices.device(PLUG).powerLostInUpdate = true;

        AppDriver.tap(firmware, text(R.string.common_device_property_firup_button_updata_now));
        String failed = text(R.string.common_device_property_firup_updata_failed);
        assertTrue(AppDriver.describe(firmware), AppDriver.waitFor(() -> AppDriver.visibleTexts(firmware).contains(failed)));
        assertTrue(AppDriver.visibleTexts(firmware).contains(text(R.string.common_account_getpassword_try_again)));
        assertEquals("40", StandInDevices.device(PLUG).fwVersion);

        // Contact customer service opens AppFAEActivity, which must show the same customer-service
        // text.
        Activity service = tapTo(firmware, text(R.string.common_device_property_firup_contact_customer_service), AppFAEActivity.class);
        assertTrue(AppDriver.describe(service), AppDriver.visibleTexts(service).contains(text(R.string.common_device_property_firup_contact_customer_service)));
    }
}
