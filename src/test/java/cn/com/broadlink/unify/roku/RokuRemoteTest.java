/*
 * Drives the app's Roku screens by taps, as a user would, and checks each result on mTv, the TV
 * found on the network, which records pressed keys, typed text, power, the started app and the
 * tuned channel. Every test starts from signedInHome, adds the TV through addRoku and opens its
 * remote with remote. Each step waits through open for the next started screen and asserts its
 * class. mTv is reset before and after each test, and the before step makes it a TV named "Living
 * TV", the name both helpers tap on.
 */
package cn.com.broadlink.unify.roku;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.activity.AddDeviceSetNameActivity;
import cn.com.broadlink.unify.app.android_ir.view.activity.IrDeviceAttrActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.roku.FindRokuDeviceActivity;
import cn.com.broadlink.unify.app.roku.activity.RokuAppsActivity;
import cn.com.broadlink.unify.app.roku.activity.RokuRemoteActivity;
import cn.com.broadlink.unify.app.roku.activity.RokuTvChannelsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import standin.roku.RokuStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Roku remote, its apps and channels, adding a Roku found on the network through roku.*. */
public class RokuRemoteTest extends RokuTestBase {

    /**
     * Shared by the helpers and the tests of one run; the assertions poll it with
     * AppDriver.waitFor rather than reading it once right after a tap.
     */
    private RokuStandIn mTv;

    @Before
    public void newTv() {
        mTv = RokuStandIn.running();
        // Reset comes first so that it can't undo setTv and setName; the name set here must match
        // the text addRoku and remote tap on.
        mTv.reset();
        mTv.setTv(true);
        mTv.setName("Living TV");
    }

    /** The box stays for other tests as a new one, on the network. */
    @After
    public void newBox() {
        mTv.reset();
    }

    /** Home → IR/RF → Wi-Fi TV: the search lists the Roku; it is added under its name and shows on home. */
    private Activity addRoku(Activity home) {
        // The IR/RF entry of the home "+" menu opens the device types screen, whose Wi-Fi add
        // entry starts the Roku search.
        Activity types = homeMenu(home, R.string.common_ir_ir_control_ir_rf);
        tap(types, text(R.string.common_wifi_add_device_title));
        Activity search = open(types);
        assertTrue(AppDriver.describe(search), search instanceof FindRokuDeviceActivity);
        Activity found = open(search);
        assertTrue(AppDriver.describe(found), found instanceof FindDeviceListActivity);
        tap(found, "Living TV");
        tap(found, text(R.string.common_device_discover_add_to_home));
        Activity naming = open(found);
        assertTrue(AppDriver.describe(naming), naming instanceof AddDeviceSetNameActivity);
        // Saving without typing a name keeps the found name, so home lists the tile as "Living
        // TV", which remote then taps.
        tap(naming, text(R.string.common_general_button_save));
        Activity back = open(naming);
        assertTrue(AppDriver.describe(back), back instanceof HomepageActivity);
        assertShows(back, "Living TV");
        return back;
    }

    private Activity remote(Activity home) {
        tap(home, "Living TV");
        Activity remote = open(home);
        assertTrue(AppDriver.describe(remote), remote instanceof RokuRemoteActivity);
        return remote;
    }

    @Test
    public void tvFoundOnTheNetworkIsAddedAndItsRemoteSendsKeysTextAndPower() throws Exception {
        Activity remote = remote(addRoku(signedInHome()));
        assertShows(remote, "Living TV");

        tap(remote, text(R.string.common_roku_key_home));
        tap(remote, text(R.string.common_roku_key_up));
        tap(remote, text(R.string.common_roku_key_volume_mute));
        // The TV logs keys by its own names in press order, so the log must equal exactly these
        // three, with no extra or repeated key.
        assertTrue(mTv.keys().toString(), AppDriver.waitFor(() -> mTv.keys().equals(Arrays.asList("Home", "Up", "VolumeMute"))));

        // Typed letters go to the TV one by one; the delete key takes the last one back.
        click(remote, R.id.btn_rk_keyboard);
        EditText field = remote.findViewById(R.id.v_text);
        field.append("h");
        field.append("i");
        field.append("!");
        // Worked case: "h", "i" and "!" are sent as typed, then the delete key removes "!",
        // leaving "hi" on the TV and one Backspace in its key log.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(mTv.text(), AppDriver.waitFor(() -> "hi".equals(mTv.text())));
        // Emptying the field takes back each letter once.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // Two more deletes empty "hi"; with the earlier one that makes three Backspace keys in
        // all, so each delete of sent text is sent once, and "o" then starts afresh.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        field.append("o");
        assertTrue(mTv.text(), AppDriver.waitFor(() -> "o".equals(mTv.text())));
        assertEquals(mTv.keys().toString(), 3, Collections.frequency(mTv.keys(), "Backspace"));
        // The two UTF-16 units of one character are appended together and must reach the TV whole,
        // right after "o".
        field.append("\uD83D\uDE00");
        assertTrue(mTv.text(), AppDriver.waitFor(() -> "o\uD83D\uDE00".equals(mTv.text())));

        // The power button is read from the activity's field; each press flips the TV, first off
        // and then back on.
        press(((RokuRemoteActivity) remote).mPowerButton);
        assertTrue(AppDriver.waitFor(() -> !mTv.isPowerOn()));
        press(((RokuRemoteActivity) remote).mPowerButton);
        assertTrue(AppDriver.waitFor(mTv::isPowerOn));
    }

    @Test
    public void appsAndChannelsAreListedAndStartedOnTheTv() throws Exception {
        // These ids, not the shown names, are what the TV reports as its active app and channel,
        // which the asserts below compare.
        mTv.installApp("12", "Netflix");
        mTv.installApp("837", "YouTube");
        mTv.addChannel("2.1", "BBC One");
        mTv.addChannel("4.1", "Channel 4");
        Activity remote = remote(addRoku(signedInHome()));

        click(remote, R.id.btn_rk_apps);
        Activity apps = open(remote);
        assertTrue(AppDriver.describe(apps), apps instanceof RokuAppsActivity);
        assertShows(apps, "Netflix");
        tap(apps, "YouTube");
        assertTrue(AppDriver.waitFor(() -> "837".equals(mTv.activeApp())));

        // The remote screen stays open under the apps list, so its channels button is clicked
        // directly and open picks the screen started next.
        click(remote, R.id.btn_rk_channels);
        Activity channels = open(remote);
        assertTrue(AppDriver.describe(channels), channels instanceof RokuTvChannelsActivity);
        assertShows(channels, "BBC One");
        tap(channels, "Channel 4");
        assertTrue(AppDriver.waitFor(() -> "4.1".equals(mTv.channel())));
        // Tuning a channel also switches the TV's active app to its TV input, TV_INPUT.
        assertEquals(RokuStandIn.TV_INPUT, mTv.activeApp());
    }

    @Test
    public void tvOffTheNetworkGetsANetworkErrorForPower() throws Exception {
        Activity remote = remote(addRoku(signedInHome()));
        // Made unreachable only after adding, so the failure comes from the power request itself;
        // the TV keeps its power on.
        mTv.setReachable(false);
        press(((RokuRemoteActivity) remote).mPowerButton);
        assertToast(text(R.string.common_general_network_error));
        assertTrue(mTv.isPowerOn());
    }

    /** A box's remote has no power or TV keys; its page renames it; once added it is not offered again. */
    @Test
    public void boxRemoteRenameAndNoSecondOffer() throws Exception {
        // Set before adding, so the device is found and added as a box, not a TV.
        mTv.setTv(false);
        Activity home = addRoku(signedInHome());
        Activity remote = remote(home);
        android.view.ViewGroup titleButtons = remote.findViewById(R.id.base_title_right);
        // Only one view sits at the title's right: the one that opens the device page, pressed
        // below.
        assertEquals(1, titleButtons.getChildCount());
        assertFalse(AppDriver.visibleTexts(remote).contains(text(R.string.common_roku_key_volume_mute)));
        assertFalse(AppDriver.visibleTexts(remote).contains(text(R.string.common_ir_channel_list)));

        press(titleButtons.getChildAt(0));
        Activity page = open(remote);
        assertTrue(AppDriver.describe(page), page instanceof IrDeviceAttrActivity);
        type(page, R.id.et_ir_name, "Bedroom box");
        tap(page, text(R.string.common_general_button_save));
        // Saving closes the page; backTo then pauses and resumes the remote so it shows the new
        // name.
        assertTrue(page.isFinishing());
        backTo(remote);
        assertShows(remote, "Bedroom box");

        // The same search from home now has nothing to offer, showing the empty text and a reload
        // button.
        Activity types = homeMenu(home, R.string.common_ir_ir_control_ir_rf);
        tap(types, text(R.string.common_wifi_add_device_title));
        Activity search = open(types);
        assertShows(search, text(R.string.common_ir_ir_control_add_no_devie));
        assertShows(search, text(R.string.common_general_button_reload));
    }
}
