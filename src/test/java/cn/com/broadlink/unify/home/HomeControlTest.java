/*
 * Checks the ways the home page controls devices: a row's switch, all-on and all-off of a product
 * group or a room, an offline device and a failed switch, a lamp shortcut, opening a device page,
 * one-key lights per room, running a scene, and a Roku box added on the phone. Each test builds
 * its family through HomeTestBase's cloud helpers, where rooms and devices take an explicit order,
 * then signs in and acts on the home page. Commands reach the devices asynchronously, so results
 * are polled with AppDriver.waitFor and a timeout argument before anything is asserted.
 * Comparisons use Integer.valueOf(n).equals(...) so that a value not yet set never counts as a
 * match.
 */
package cn.com.broadlink.unify.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.activity.AddDeviceSetNameActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;
import cn.com.broadlink.unify.app.roku.activity.RokuRemoteActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneExecuteStatusShowDialogActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.roku.RokuStandIn;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quick control from the home list, a device's page, one-key lights and the scene strip. */
public class HomeControlTest extends HomeTestBase {

    /**
     * Three more lamp ids beside LAMP, built by StandInDevices.did from distinct addresses, so the
     * room tests can tell which lamps switched.
     */
    static final String FLOOR_LAMP = StandInDevices.did("02:00:00:00:00:11");
    static final String BED_LAMP = StandInDevices.did("02:00:00:00:00:12");
    static final String DESK_LAMP = StandInDevices.did("02:00:00:00:00:13");

    @Test
    public void theSwitchOfARowTogglesTheDevice() throws Exception {
        String family = newFamily("Sea House");
        addDevice(family, addRoom(family, "Living room", 0), PLUG, "Kettle plug", 0);
        Activity home = signInHome();

        tapIn(home, "Kettle plug", R.id.img_switch);
        // The switch image is checked only after the plug reports power 1 and settle has let the
        // row redraw; checking earlier could still see the off image.
        assertTrue(AppDriver.waitFor(() -> Integer.valueOf(1).equals(pwr(PLUG)), 3000));
        AppDriver.settle();
        // switchImage compares drawable resource ids, so this holds only while the row shows
        // btn_switch_open.
        assertEquals(R.mipmap.btn_switch_open, switchImage(home, "Kettle plug"));
        tapIn(home, "Kettle plug", R.id.img_switch);
        assertTrue(AppDriver.waitFor(() -> Integer.valueOf(0).equals(pwr(PLUG)), 3000));
    }

    @Test
    public void allOnAndOffSwitchAProductGroupOrARoom() throws Exception {
        String family = newFamily("Sea House");
        String living = addRoom(family, "Living room", 0);
        addDevice(family, living, PLUG, "Kettle plug", 0);
        addDevice(family, living, LAMP, "Ceiling lamp", 1);
        addDevice(family, addRoom(family, "Bedroom", 1), BED_LAMP, "Bed lamp", 2);
        Activity home = signInHome();

        // The all-devices page groups the devices by product: the lamps' group switches the lamps.
        tapIn(home, "Lamp", R.id.tv_all_on);
        // The two lamps sit in different rooms yet both must switch, while the plug stays at 0:
        // the Lamp group follows the product, not the room.
        assertTrue(AppDriver.waitFor(() -> Integer.valueOf(1).equals(pwr(LAMP)) && Integer.valueOf(1).equals(pwr(BED_LAMP)), 3000));
        assertEquals(0, pwr(PLUG));

        // A room's page switches that room's devices only.
        pause();
        AppDriver.tap(home, "Living room");
        // The all-off text is searched only inside the shown page's ll_all_control, so the tap
        // cannot land on another view with the same text.
        tapWithin(currentPage(home).findViewById(R.id.ll_all_control), text(R.string.common_main_room_all_off));
        assertTrue(AppDriver.waitFor(() -> Integer.valueOf(0).equals(pwr(LAMP)), 3000));
        // The bed lamp, in another room, keeps the 1 it got from the group switch above.
        assertEquals(1, pwr(BED_LAMP));
    }

    @Test
    public void anOfflineDeviceShowsItAndAFailedSwitchSaysSo() throws Exception {
        String family = newFamily("Sea House");
        String living = addRoom(family, "Living room", 0);
        addDevice(family, living, PLUG, "Kettle plug", 0);
        addDevice(family, living, LAMP, "Ceiling lamp", 1);
        // Marking the lamp as not joined before sign-in makes it offline from the first load; the
        // state label may take longer to show, hence the larger timeout below.
        StandInDevices.device(LAMP).joined = false;
        final Activity home = signInHome();

        assertTrue(AppDriver.waitFor(() -> rowOf(home.getWindow().getDecorView(), "Ceiling lamp", R.id.tv_state)
                .findViewById(R.id.tv_state).isShown(), 5000));
        View lampRow = rowOf(home.getWindow().getDecorView(), "Ceiling lamp", R.id.tv_state);
        // An offline row shows its state label in place of the switch, which stays hidden.
        assertFalse(lampRow.findViewById(R.id.img_switch).isShown());

        // The plug drops off the network before the tap.
        StandInDevices.device(PLUG).joined = false;
        // The plug goes off the network only after the home page has loaded, so its switch is
        // still shown and can be tapped; the tap must fail.
        tapIn(home, "Kettle plug", R.id.img_switch);
        // The failure is reported through a toast with the common_error_49001 text, and the plug's
        // power must stay 0.
        assertTrue(AppDriver.waitFor(() -> text(R.string.common_error_49001).equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals(0, pwr(PLUG));
    }

    @Test
    public void theShortcutSetsALampsBrightness() throws Exception {
        String family = newFamily("Sea House");
        addDevice(family, addRoom(family, "Living room", 0), LAMP, "Ceiling lamp", 0);
        final Activity home = signInHome();

        // The shortcut shows once the lamp's UI package (with its shortcut list) has been fetched.
        assertTrue(AppDriver.waitFor(() -> rowOf(home.getWindow().getDecorView(), "Ceiling lamp", R.id.iv_flag)
                .findViewById(R.id.iv_flag).isShown(), 5000));
        // iv_flag is the shortcut icon of the row; its list must offer "brightness 25", and
        // picking it must set the lamp's brightness state to 25.
        tapIn(home, "Ceiling lamp", R.id.iv_flag);
        AppDriver.tap(home, "brightness 25");
        assertTrue(AppDriver.waitFor(() -> Integer.valueOf(25).equals(StandInDevices.device(LAMP).state.get("brightness")), 3000));
    }

    @Test
    public void tappingADeviceOpensItsPage() throws Exception {
        String family = newFamily("Sea House");
        addDevice(family, addRoom(family, "Living room", 0), PLUG, "Kettle plug", 0);
        Activity home = signInHome();

        pause();
        AppDriver.tap(home, "Kettle plug");
        // followTo yields the next screen, which must be a DeviceH5Activity showing the plug's
        // name.
        Activity page = AppDriver.followTo(home, DeviceH5Activity.class);
        assertTrue(AppDriver.describe(page), AppDriver.visibleTexts(page).contains("Kettle plug"));
    }

    @Test
    public void oneKeyLightsSwitchTheLampsOfTheChosenRoom() throws Exception {
        String family = newFamily("Sea House");
        String living = addRoom(family, "Living room", 0);
        String bedroom = addRoom(family, "Bedroom", 1);
        addDevice(family, living, LAMP, "Ceiling lamp", 0);
        addDevice(family, living, FLOOR_LAMP, "Floor lamp", 1);
        addDevice(family, bedroom, BED_LAMP, "Bed lamp", 2);
        addDevice(family, bedroom, DESK_LAMP, "Desk lamp", 3);
        Activity home = signInHome();

        pause();
        AppDriver.tap(home, text(R.string.common_control_one_button_on_light));
        // One-key lights first asks for a room in rv_room_control; picking Bedroom must switch on
        // only its two lamps while both living room lamps stay at 0.
        tapWithin(home.findViewById(R.id.rv_room_control), "Bedroom");
        assertTrue(AppDriver.waitFor(() -> Integer.valueOf(1).equals(pwr(BED_LAMP)) && Integer.valueOf(1).equals(pwr(DESK_LAMP)), 3000));
        assertEquals(0, pwr(LAMP));
        assertEquals(0, pwr(FLOOR_LAMP));
    }

    @Test
    public void aSceneOfTheStripRuns() throws Exception {
        String family = newFamily("Sea House");
        addDevice(family, addRoom(family, "Living room", 0), PLUG, "Kettle plug", 0);
        JSONObject command = new JSONObject();
        command.put("endpointId", PLUG);
        command.put("order", 0);
        // The command content is a JSON string, not an object: a single Power step with delay 0
        // that sets pwr to 1 on the plug.
        command.put("content", "{\"name\":\"Power\",\"delay\":0,\"cmdParamList\":[{\"params\":[\"pwr\"],\"vals\":[[{\"idx\":1,\"val\":1}]]}]}");
        JSONObject scene = new JSONObject();
        scene.put("scene", Collections.singletonMap("friendlyName", "Tea time"));
        scene.put("devList", Collections.singletonList(command));
        // The scene is saved through the cloud before sign-in, so the scene strip already lists
        // Tea time on the first load.
        familyPost(family, "/app/scene/save", scene);
        Activity home = signInHome();

        pause();
        AppDriver.tap(home, "Tea time");
        // Running the scene opens its status dialog screen; the plug's pwr becoming 1 shows the
        // command reached the device.
        AppDriver.followTo(home, SceneExecuteStatusShowDialogActivity.class);
        assertTrue(AppDriver.waitFor(() -> Integer.valueOf(1).equals(pwr(PLUG)), 5000));
    }

    @Test
    public void aRokuBoxAddedOnThisPhoneIsOnTheRemotesTab() throws Exception {
        String family = newFamily("Sea House");
        addDevice(family, addRoom(family, "Living room", 0), PLUG, "Kettle plug", 0);
        Activity home = signInHome();
        // The box is found on the network and added through the "+" menu.
        pause();
        // The "+" icon is clicked directly, its menu leads to the IR screen, then to the device
        // finder, the Roku entry, the add-to-home button and the naming screen in that order.
        home.findViewById(R.id.iv_add).performClick();
        tapMenu(text(R.string.common_ir_ir_control_ir_rf));
        Activity screen = open(home);
        pause();
        AppDriver.tap(screen, text(R.string.common_wifi_add_device_title));
        screen = AppDriver.followTo(screen, FindDeviceListActivity.class);
        pause();
        AppDriver.tap(screen, "Roku");
        AppDriver.tap(screen, text(R.string.common_device_discover_add_to_home));
        screen = AppDriver.followTo(screen, AddDeviceSetNameActivity.class);
        type(screen, R.id.et_ir_name, "Lounge TV box");
        pause();
        AppDriver.tap(screen, text(R.string.common_general_button_save));
        home = loaded(AppDriver.followTo(screen, HomepageActivity.class));

        assertTrue(AppDriver.visibleTexts(home).containsAll(Arrays.asList(text(R.string.common_ir_phone_remote), "Lounge TV box")));
        // sent counts the keys the Roku box had already received, so only the two new ones are
        // checked; with 3 keys before, keys 3 and 4 must be PowerOff then PowerOn, in tap order.
        int sent = RokuStandIn.running().keys().size();
        tapIn(home, "Lounge TV box", R.id.tv_all_off);
        tapIn(home, "Lounge TV box", R.id.tv_all_on);
        assertTrue(AppDriver.waitFor(() -> RokuStandIn.running().keys().size() >= sent + 2, 3000));
        assertEquals(Arrays.asList("PowerOff", "PowerOn"), RokuStandIn.running().keys().subList(sent, sent + 2));
        // The device icon of the Roku row opens its remote screen rather than a device page.
        tapIn(home, "Lounge TV box", R.id.iv_device_icon);
        Activity remote = AppDriver.followTo(home, RokuRemoteActivity.class);
        assertTrue(AppDriver.visibleTexts(remote).contains("Lounge TV box"));
    }

    /**
     * Answers which drawable resource the switch of the device's row was created from, so tests
     * can tell the on image apart.
     */
    static int switchImage(Activity home, String device) {
        // getCreatedFromResId is read from the drawable's shadow; it identifies the resource the
        // drawable was inflated from, not what it looks like.
        ImageView view = rowOf(home.getWindow().getDecorView(), device, R.id.img_switch).findViewById(R.id.img_switch);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
