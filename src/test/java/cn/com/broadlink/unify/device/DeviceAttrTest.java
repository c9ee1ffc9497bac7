/*
 * Opens a plug's properties page and checks that rename, lock and delete reach the cloud's
 * endpoint table and the StandInDevices record. It also checks that an offline device keeps its
 * lock and that a cancelled delete keeps the device. attrPage builds the starting state for all
 * three tests: an owner with a family, the plug added as "Desk plug", and a sign-in followed by
 * the device page's more menu.
 */
package cn.com.broadlink.unify.device;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.CheckBox;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceInfoActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A device's properties page — rename, lock, delete; its info page. */
public class DeviceAttrTest extends DeviceTestBase {

    /**
     * Returns the properties page of PLUG after creating the owner's family, adding the plug and
     * signing in; every test here starts from it.
     */
    private Activity attrPage() throws Exception {
        ownerWithFamily();
        addDevice(PLUG, "Desk plug");
        return tapMore(devicePage(signInOwner(), "Desk plug"), DeviceAttrActivity.class);
    }

    @Test
    public void renameLockAndDeleteTheDevice() throws Exception {
        Activity attr = attrPage();

        // Tapping the shown name opens the rename screen; saving finishes that screen and must
        // write the new name to the endpoint's friendlyName.
        Activity name = tapTo(attr, "Desk plug", FindDeviceSetNameActivity.class);
        type(name, R.id.input_name, "Bed plug");
        AppDriver.tap(name, text(R.string.common_general_button_save));
        assertTrue(AppDriver.waitFor(() -> name.isFinishing()));
        assertEquals("Bed plug", cloud.table("endpoint").get(PLUG).getString("friendlyName"));

        // The lock is a checkbox on the properties page; settle runs the click's work before the
        // device's lock flag is polled.
        CheckBox lock = attr.findViewById(R.id.cb_device_lock);
        lock.performClick();
        AppDriver.settle();
        assertTrue(AppDriver.waitFor(() -> StandInDevices.device(PLUG).lock));
        assertTrue(lock.isChecked());

        // Delete asks for confirmation and the second tap confirms it; the endpoint must then
        // leave the cloud, and home must no longer list the renamed device.
        AppDriver.tap(attr, text(R.string.common_device_property_delete_device));
        AppDriver.tap(attr, text(R.string.common_main_delete));
        assertTrue(AppDriver.waitFor(() -> cloud.table("endpoint").get(PLUG) == null));
        Activity home = AppDriver.followTo(attr, HomepageActivity.class);
        assertFalse(AppDriver.visibleTexts(home).contains("Bed plug"));
    }

    @Test
    public void offlineDeviceKeepsItsLockAndCancelledDeleteKeepsTheDevice() throws Exception {
        Activity attr = attrPage();
        // With joined false the plug is offline, so the lock click must show the offline message,
        // leave the box unchecked and the device unlocked.
        StandInDevices.device(PLUG).joined = false;

        CheckBox lock = attr.findViewById(R.id.cb_device_lock);
        lock.performClick();
        AppDriver.settle();
        assertTrue(AppDriver.visibleTexts(attr).contains(text(R.string.common_device_property_device_offline)));
        assertFalse(lock.isChecked());
        assertFalse(StandInDevices.device(PLUG).lock);
        // The offline message is dismissed before the delete dialog is opened.
        AppDriver.tap(attr, text(R.string.common_general_button_confirm));

        AppDriver.tap(attr, text(R.string.common_device_property_delete_device));
        AppDriver.tap(attr, text(R.string.common_general_button_cancel));
        AppDriver.settle();
        assertNotNull(cloud.table("endpoint").get(PLUG));
        // No activity was started after the cancel, so the app stays on the properties page.
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void infoPageShowsAndCopiesTheDevicesIds() throws Exception {
        Activity info = tapTo(attrPage(), text(R.string.common_device_property_device_info), DeviceInfoActivity.class);
        String shown = String.join("\n", AppDriver.visibleTexts(info));
        // The info page must list the device id, the MAC the plug was created with and its product
        // id.
        assertTrue(shown, shown.contains(PLUG) && shown.contains("MAC: 02:00:00:00:00:01") && shown.contains(StandInDevices.PID_PLUG));

        AppDriver.tap(info, text(R.string.common_device_property_info_button_copy_all_information));
        // Copy-all puts the information on the system clipboard, and the clip's first item must
        // contain the device id.
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(PLUG));
    }
}
