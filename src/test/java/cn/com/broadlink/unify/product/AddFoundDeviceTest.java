/*
 * Walks the add-device flow for devices found on the local network, entered either from the
 * category list or from the home page's new-device offer, then on through room choice and naming
 * to the finish screen. Each test checks the screens and then the cloud's endpoint and room
 * tables; storedEndpoint finds the family's endpoint by its name. The strip test adds its own
 * device to StandInDevices before signing in. The ProductTestBase helpers go, roomAndName,
 * returnResult and pause move between screens and hand results back.
 */
package cn.com.broadlink.unify.product;

import android.app.Activity;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddDeviceFinishActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSelectActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseHomeActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetGroupActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Adding a device the phone finds on the home network: category, found devices, room, name, done. */
public class AddFoundDeviceTest extends ProductTestBase {

    /**
     * Added to the family from outside the app in nameMustBeShortAndNewInTheRoom, so its name is
     * already taken in the room.
     */
    private static final String LAMP = StandInDevices.did("02:00:00:00:00:02");
    /** A power strip with two loads, of the cloud's product catalogue. */
    private static final String PID_STRIP = StandInDevices.pid(0xa107);
    /**
     * Added to StandInDevices, with joined set, by the strip test before it signs in.
     */
    private static final String STRIP = StandInDevices.did("02:00:00:00:00:07");

    @Test
    public void foundDeviceJoinsTheRoomAndShowsOnHome() throws Exception {
        // toFoundDevices first ignores the home page's new-device offer, then opens the category
        // list and the given category.
        Activity screen = toFoundDevices(signedInHome(), "Sockets");
        assertOn(screen, FindDeviceListActivity.class);
        // The list must show the plug by this address before its name row is tapped.
        assertShows(screen, "02:00:00:00:00:01");
        AppDriver.tap(screen, "Smart Plug");
        screen = go(screen, text(R.string.common_roomset_join_the_room));
        assertOn(screen, FindDeviceChooseRoomActivity.class);

        screen = roomAndName(screen, "Desk plug");
        assertOn(screen, AddDeviceFinishActivity.class);
        assertShows(screen, "Desk plug");

        // storedEndpoint answers null when no endpoint of the family has that name, so the message
        // prints the whole endpoint table.
        JSONObject stored = storedEndpoint("Desk plug");
        assertNotNull(String.valueOf(cloud.table("endpoint").values()), stored);
        // The endpoint must record the chosen room's id and the plug's product id.
        assertEquals(mRoomId, stored.getString("roomId"));
        assertEquals(StandInDevices.PID_PLUG, stored.getString("productId"));

        screen = go(screen, text(R.string.common_device_button_done));
        assertOn(screen, HomepageActivity.class);
        assertShows(screen, "Desk plug");
    }

    @Test
    public void offeredDevicesCanBeIgnoredOrAddedToAHome() throws Exception {
        Activity home = signedInHome();
        Activity screen = answerNewDeviceOffer(home, R.string.common_main_add_device);
        assertOn(screen, FindDeviceListActivity.class);
        assertShows(screen, "Lamp");
        // The gateway chosen before the lamp above it is ignored stays the one chosen.
        AppDriver.tap(screen, "Gateway");
        // longPress climbs from the text to its first long-clickable ancestor, the row, whose menu
        // offers ignoring the device.
        longPress(screen, "Lamp");
        AppDriver.tap(screen, text(R.string.common_main_add_device_ignored));
        assertFalse(AppDriver.describe(screen), AppDriver.visibleTexts(screen).contains("Lamp"));
        Activity homes = go(screen, text(R.string.common_device_discover_add_to_home));
        assertOn(homes, FindDeviceChooseHomeActivity.class);
        // Closing the home chooser goes back to the list, which is checked again below.
        homes.finish();
        AppDriver.next();
        // The next discovery passes leave the ignored lamp out.
        final Activity list = screen;
        // waitFor must stay false for the whole 4000 ms, because a lamp row coming back from a
        // later pass would make it true.
        assertFalse(AppDriver.describe(screen), AppDriver.waitFor(() -> AppDriver.visibleTexts(list).contains("Lamp"), 4000));

        AppDriver.tap(screen, "Smart Plug");
        // The app drops a second tap on the same button within half a second, and add-to-home was
        // tapped once already above.
        pause();
        screen = go(screen, text(R.string.common_device_discover_add_to_home));
        assertOn(screen, FindDeviceChooseHomeActivity.class);
        // ownerWithRoom names the family Home, so this picks it and leads to its rooms.
        screen = go(screen, "Home");
        assertOn(screen, FindDeviceChooseRoomActivity.class);
        assertShows(screen, ROOM);
    }

    @Test
    public void deviceWithTwoLoadsGetsANewRoomAndAnAppliancePerLoad() throws Exception {
        // Added before signing in, so discovery can find the strip in the Sockets list.
        StandInDevices.add(new StandInDevices.Device(STRIP, PID_STRIP, "02:00:00:00:00:07", "Power Strip")).joined = true;
        Activity screen = toFoundDevices(signedInHome(), "Sockets");
        AppDriver.tap(screen, "Power Strip");
        Activity rooms = go(screen, text(R.string.common_roomset_join_the_room));
        // The new room is made on its own screen, and returnResult hands it back to the room list
        // as the system would.
        screen = go(rooms, text(R.string.common_device_discover_title_add_custom_room));
        type(screen, R.id.input_roomname, "Kitchen");
        AppDriver.tap(screen, text(R.string.common_general_button_save));
        returnResult(rooms, screen);
        screen = go(rooms, text(R.string.common_general_button_next));
        type(screen, R.id.input_name, "Strip");
        Activity loads = go(screen, text(R.string.common_general_button_save));
        // The strip has two loads, and it must reach a screen listing one entry per load.
        assertOn(loads, FindDeviceSetGroupActivity.class);
        assertShows(loads, "Load 2");

        // Only the first load is named, so the stored appliances array must carry Kettle at index
        // 0.
        screen = go(loads, "Load 1");
        assertOn(screen, DeviceApplianceSelectActivity.class);
        type(screen, R.id.name_view, "Kettle");
        AppDriver.tap(screen, text(R.string.common_general_button_save));
        returnResult(loads, screen);
        assertShows(loads, "Kettle");
        screen = go(loads, text(R.string.common_general_button_save));
        assertOn(screen, AddDeviceFinishActivity.class);

        JSONObject stored = storedEndpoint("Strip");
        JSONObject kitchen = null;
        // The room's id is looked up by name. If no room is named Kitchen, kitchen stays null and
        // the assertion below throws.
        for (JSONObject room : cloud.table("room").values()) {
            if ("Kitchen".equals(room.getString("name"))) {
                kitchen = room;
            }
        }
        // The endpoint's key is roomId in camel case, while the room table's key is roomid.
        assertEquals(kitchen.getString("roomid"), stored.getString("roomId"));
        // extend is stored as a JSON string and is parsed before its appliances are read.
        assertEquals("Kettle", JSON.parseObject(stored.getString("extend")).getJSONArray("appliances").getJSONObject(0).getString("name"));
    }

    @Test
    public void nameMustBeShortAndNewInTheRoom() throws Exception {
        // The lamp joins the family before the app signs in, so Desk light is already taken in the
        // room.
        ownerWithRoom();
        addToFamily(LAMP, "Desk light");
        Activity home = answerNewDeviceOffer(signIn(ACCOUNT, PASSWORD), R.string.common_main_add_device_ignored);
        Activity screen = go(addMenu(home, R.string.common_main_add_device), "Sockets");
        AppDriver.tap(screen, "Smart Plug");
        screen = go(go(screen, text(R.string.common_roomset_join_the_room)), ROOM);
        screen = go(screen, text(R.string.common_general_button_next));

        // This name has 31 characters, one more than the 30 that the error text names.
        type(screen, R.id.input_name, "A name of thirty-one characters");
        AppDriver.tap(screen, text(R.string.common_general_button_save));
        assertShows(screen, text(R.string.common_device_configure_name_30_upper));
        type(screen, R.id.input_name, "Desk light");
        // The pause lets the second save tap through.
        pause();
        AppDriver.tap(screen, text(R.string.common_general_button_save));
        assertShows(screen, text(R.string.common_device_configure_has_same_name_device));
        // Both errors keep the app on the naming screen, and the cloud must still hold only the
        // lamp's endpoint.
        assertOn(AppDriver.follow(screen), FindDeviceSetNameActivity.class);
        assertEquals(1, cloud.table("endpoint").size());
    }
}
