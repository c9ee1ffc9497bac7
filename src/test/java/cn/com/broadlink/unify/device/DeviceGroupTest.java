/*
 * Creates, controls, renames and dissolves a group of lamps, and checks each step in the cloud's
 * endpoint table and in the lamps' state in StandInDevices. familyWithTwoLamps adds a second lamp
 * device, then puts both lamps in the owner's family. group() finds the group by scanning the
 * endpoints for devicetypeFlag 2, so each test expects at most one group. One test builds the
 * group through the add menu, one shows that a single lamp cannot be grouped, and one posts a
 * ready-made group to the cloud, controls it through its page's bridge, then renames and dissolves
 * it.
 */
package cn.com.broadlink.unify.device;

import android.app.Activity;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.app.device_group.activity.DeviceGroupAttrActivity;
import cn.com.broadlink.unify.app.device_group.activity.GroupDeviceListSelectActivity;
import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A device group made of the family's lamps, its control passed to them, and its properties. */
public class DeviceGroupTest extends DeviceTestBase {

    /**
     * The second lamp's device id, made by StandInDevices.did from the MAC given to that lamp
     * below.
     */
    private static final String LAMP2 = StandInDevices.did("02:00:00:00:00:06");

    /** The family with two lamps (a second one joins the stand-in home). */
    private void familyWithTwoLamps() throws Exception {
        // The lamp is registered with the lamp product id and marked joined, so it is online like
        // the first lamp when addDevice puts it in the family.
        StandInDevices.Device lamp = StandInDevices.add(new StandInDevices.Device(LAMP2, StandInDevices.PID_LAMP, "02:00:00:00:00:06", "Lamp"));
        lamp.joined = true;
        ownerWithFamily();
        addDevice(LAMP, "Sofa lamp");
        addDevice(LAMP2, "Desk lamp");
    }

    /**
     * Returns the first endpoint with devicetypeFlag 2, or null when there is none; it is polled
     * after creating and after dissolving.
     */
    private JSONObject group() {
        for (JSONObject endpoint : cloud.table("endpoint").values()) {
            if (endpoint.getIntValue("devicetypeFlag") == 2) {
                return endpoint;
            }
        }
        return null;
    }

    @Test
    public void groupOfTwoLampsIsCreated() throws Exception {
        familyWithTwoLamps();
        // The group-type list is reached from the home page's add menu.
        Activity types = tapAddMenu(signInOwner(), text(R.string.common_main_creat_group), GroupTypeActivity.class);
        Activity select = tapTo(types, "Lamp group", GroupDeviceListSelectActivity.class);
        AppDriver.tap(select, "Sofa lamp");
        AppDriver.tap(select, "Desk lamp");
        Activity name = tapTo(select, text(R.string.common_general_button_next), FindDeviceSetNameActivity.class);
        type(name, R.id.input_name, "Lamps");
        AppDriver.tap(name, text(R.string.common_general_button_save));

        // group() rescans the table on each call, so every check sees what the app has saved by
        // then.
        assertTrue(AppDriver.waitFor(() -> group() != null));
        assertEquals("Lamps", group().getString("friendlyName"));
        // The category sits inside extend, which is a JSON string, so extend is parsed before
        // categoryId is read.
        assertEquals("lamp", JSON.parseObject(group().getString("extend")).getString("categoryId"));
        List<String> members = new ArrayList<>();
        for (Object member : group().getJSONArray("groupdevice")) {
            members.add(((JSONObject) member).getString("endpointId"));
        }
        // Both lamps and no others: together with the two contains checks, size 2 rules out
        // duplicates and extra members.
        assertTrue(members.toString(), members.contains(LAMP) && members.contains(LAMP2) && members.size() == 2);
    }

    @Test
    public void singleLampCannotBeGrouped() throws Exception {
        ownerWithFamily();
        addDevice(LAMP, "Sofa lamp");
        Activity types = tapAddMenu(signInOwner(), text(R.string.common_main_creat_group), GroupTypeActivity.class);
        Activity select = tapTo(types, "Lamp group", GroupDeviceListSelectActivity.class);

        // With a single lamp, the select screen shows the cannot-group text and no next button.
        assertTrue(AppDriver.describe(select), AppDriver.visibleTexts(select).contains(text(R.string.common_main_creat_cannot_group)));
        assertFalse(AppDriver.visibleTexts(select).contains(text(R.string.common_general_button_next)));
    }

    @Test
    public void groupIsSwitchedRenamedAndDissolved() throws Exception {
        familyWithTwoLamps();
        // The group is built by hand with fixed ids, the family's room mRoomId and both lamps as
        // members, the same fields the creation test reads back.
        JSONObject group = new JSONObject();
        group.put("endpointId", "0000000000000000000000000000f0a1");
        group.put("friendlyName", "Lamps");
        group.put("productId", "000000000000000000000000f0a10000");
        group.put("roomId", mRoomId);
        group.put("devicetypeFlag", 2);
        group.put("extend", "{\"categoryId\":\"lamp\"}");
        group.put("groupdevice", new JSONArray());
        for (String member : new String[]{LAMP, LAMP2}) {
            JSONObject item = new JSONObject();
            item.put("endpointId", member);
            group.getJSONArray("groupdevice").add(item);
        }
        // The group reaches the cloud through the family's endpoint modify path before the owner
        // signs in, so the home page can open its control page as "Lamps".
        familyPost("/app/endpoint/modify", group);

        // Switching the group on from its control page switches both its lamps on.
        DeviceH5Activity page = devicePage(signInOwner(), "Lamps");
        // The page's JavaScript interface is registered as BLNativeBridge, and calling devControl
        // on it does what the page's script would do.
        DeviceH5Presenter bridge = (DeviceH5Presenter) shadowOf(page.mWebView).getJavascriptInterface("BLNativeBridge");
        // Status 0 means the group's set succeeded, and both member lamps must then report pwr 1.
        assertEquals(0, JSON.parseObject(bridge.devControl(SET_ON)).getIntValue("status"));
        assertEquals(1, StandInDevices.device(LAMP).state.get("pwr"));
        assertEquals(1, StandInDevices.device(LAMP2).state.get("pwr"));

        Activity attr = tapMore(page, DeviceGroupAttrActivity.class);
        Activity name = tapTo(attr, "Lamps", FindDeviceSetNameActivity.class);
        type(name, R.id.input_name, "All lamps");
        AppDriver.tap(name, text(R.string.common_general_button_save));
        assertTrue(AppDriver.waitFor(() -> "All lamps".equals(group().getString("friendlyName"))));

        // Dissolving asks for confirmation; after the second tap the group endpoint must
        // disappear, its lamps stay in the cloud, and the app returns home.
        AppDriver.tap(attr, text(R.string.common_main_group_dissolve));
        AppDriver.tap(attr, text(R.string.common_main_group_dissolve_buttom));
        assertTrue(AppDriver.waitFor(() -> group() == null));
        assertNotNull(cloud.table("endpoint").get(LAMP));
        AppDriver.followTo(attr, HomepageActivity.class);
    }
}
