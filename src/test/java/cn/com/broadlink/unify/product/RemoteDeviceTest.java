/*
 * Drives the app's add-remote screens in three tests. The first puts an RM blaster in the owner's
 * family before sign-in. It then goes from the IR/RF menu to the RM list and picks "Blaster",
 * which must open DeviceH5Activity with action=productAdd in its urlParams extra. The second test
 * has no blaster, reaches the same list and expects its no-device text. The third names a virtual
 * button and checks the endpoint the cloud stored: productId VT_PID, room mRoomId and a
 * 32-character endpoint id.
 */
package cn.com.broadlink.unify.product;

import android.app.Activity;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.product.view.activity.AddDeviceFinishActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddDeviceRMListActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddRemoteDeviceTypeActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddVTDeviceActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Remotes: the kinds of remote device, and the family's RM blasters that learn them. */
public class RemoteDeviceTest extends ProductTestBase {

    /** The RM blaster of the cloud's product catalogue. */
    private static final String PID_RM = StandInDevices.pid(0xa106);
    /**
     * Derived from the same address that the Device constructor in blasterInFamily receives, so
     * the id and the address stay paired.
     */
    private static final String RM = StandInDevices.did("02:00:00:00:00:06");

    /** An RM blaster in the home, added to the family by the owner's other phone. */
    private void blasterInFamily() throws Exception {
        // Setting joined on the Device that add returns marks the blaster as already on the
        // network, unlike a device that joins only through pairing.
        StandInDevices.add(new StandInDevices.Device(RM, PID_RM, "02:00:00:00:00:06", "RM Blaster")).joined = true;
        addToFamily(RM, "Blaster");
    }

    @Test
    public void remoteIsAddedThroughTheFamilysBlaster() throws Exception {
        ownerWithRoom();
        blasterInFamily();
        // The owner and the blaster exist before sign-in, so the home page already lists "Blaster"
        // when it first loads.
        Activity home = answerNewDeviceOffer(signIn(ACCOUNT, PASSWORD), R.string.common_main_add_device_ignored);
        assertShows(home, "Blaster");
        Activity screen = addMenu(home, R.string.common_ir_ir_control_ir_rf);
        assertOn(screen, AddRemoteDeviceTypeActivity.class);
        assertShows(screen, text(R.string.common_virtual_add_device_title));

        screen = go(screen, text(R.string.common_rm_add_device_title));
        assertOn(screen, AddDeviceRMListActivity.class);
        screen = go(screen, "Blaster");
        assertOn(screen, DeviceH5Activity.class);
        // The screen description is the failure message; only the productAdd action in urlParams
        // is checked, not the other parameters.
        assertTrue(AppDriver.describe(screen), screen.getIntent().getStringExtra("urlParams").contains("action=productAdd"));
    }

    @Test
    public void withoutABlasterNoDeviceIsOffered() throws Exception {
        Activity home = answerNewDeviceOffer(signedInHome(), R.string.common_main_add_device_ignored);
        Activity screen = go(home, text(R.string.common_ir_ir_control_ir_rf));
        screen = go(screen, text(R.string.common_rm_add_device_title));
        assertOn(screen, AddDeviceRMListActivity.class);
        assertShows(screen, text(R.string.common_ir_ir_control_add_no_devie));
    }

    @Test
    public void virtualButtonIsAddedUnderADeviceIdOfTheCloud() throws Exception {
        Activity home = answerNewDeviceOffer(signedInHome(), R.string.common_main_add_device_ignored);
        Activity screen = go(home, text(R.string.common_ir_ir_control_ir_rf));
        AppDriver.tap(screen, text(R.string.common_virtual_add_device_title));
        screen = AppDriver.followTo(screen, FindDeviceSetNameActivity.class);
        assertShows(screen, "Virtual Button");
        type(screen, R.id.input_name, "Good night");
        screen = go(screen, text(R.string.common_general_button_save));
        assertOn(screen, AddDeviceFinishActivity.class);

        JSONObject stored = storedEndpoint("Good night");
        assertEquals(AddVTDeviceActivity.VT_PID, stored.getString("productId"));
        // The stored room must be mRoomId even though no room is picked on the naming screen.
        assertEquals(mRoomId, stored.getString("roomId"));
        // The endpoint id is generated, so only its length is checked.
        assertEquals(32, stored.getString("endpointId").length());
    }
}
