/*
 * Puts a fastcon_config message for the owner into the cloud's push_message table, then follows it
 * from the notification center to the found-device list and through the add flow. The message
 * names the gateway as masterdid and gives the lamp's did and pid as clientinfo. At the end the
 * lamp's record must name the gateway and be joined, and the stored endpoint must carry the
 * gateway's id.
 */
package cn.com.broadlink.unify.product;

import android.app.Activity;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A Fastcon device that the family's gateway found is offered by a push message and added through the gateway. */
public class FastconAddTest extends ProductTestBase {

    private static final String GATEWAY = StandInDevices.did("02:00:00:00:00:03");
    private static final String FASTCON_LAMP = StandInDevices.did("02:00:00:00:00:05");

    /** The gateway is a device of the family already, added by the owner's other phone. */
    private void gatewayInFamily() throws Exception {
        // The gateway must be an endpoint of the family's room before the app signs in.
        ownerWithRoom();
        addToFamily(GATEWAY, "Gateway");
    }

    /** The push server's message to the owner: the gateway found a Fastcon device to add. */
    private void fastconMessage() {
        JSONObject client = new JSONObject();
        client.put("did", FASTCON_LAMP);
        client.put("pid", StandInDevices.PID_FASTCON_LAMP);
        JSONObject fastcon = new JSONObject();
        // masterdid ties the offered lamp to the gateway it is added through.
        fastcon.put("masterdid", GATEWAY);
        fastcon.put("clientinfo", client);
        JSONObject message = new JSONObject();
        message.put("id", "m1");
        // userid and familyid come from the session and family that ownerWithRoom set up, so this
        // must run after gatewayInFamily.
        message.put("userid", mSession.getString("userid"));
        message.put("familyid", mFamilyId);
        message.put("title", "New device found");
        message.put("msg", "Your gateway found a lamp");
        message.put("time", System.currentTimeMillis());
        message.put("type", "fastcon_config");
        message.put("fastcon", fastcon);
        cloud.table("push_message").put("m1", message);
    }

    @Test
    public void pushedFastconDeviceIsAddedThroughTheGateway() throws Exception {
        gatewayInFamily();
        fastconMessage();
        // The offer of nearby devices is ignored first, so the Me tab and its notification center
        // can be reached.
        Activity home = answerNewDeviceOffer(signIn(ACCOUNT, PASSWORD), R.string.common_main_add_device_ignored);
        AppDriver.tap(home, text(R.string.app_tab_me));
        Activity screen = go(home, text(R.string.common_me_notification_center));
        screen = go(screen, "New device found");
        assertOn(screen, FindDeviceListActivity.class);
        assertShows(screen, "Fastcon Lamp");
        AppDriver.tap(screen, "Fastcon Lamp");
        screen = go(screen, text(R.string.common_device_discover_add_to_home));
        // awaitNext allows up to 5 s for the screen that background work opens after add-to-home,
        // which roomAndName requires to be the room choice.
        screen = roomAndName(awaitNext(screen, 5000), "Bedside lamp");
        // A device added through the gateway ends on the sub-device hint screen.
        assertOn(screen, SubDeviceHintActivity.class);
        assertEquals(GATEWAY, StandInDevices.device(FASTCON_LAMP).gatewayDid);
        assertTrue(StandInDevices.device(FASTCON_LAMP).joined);
        assertEquals(GATEWAY, storedEndpoint("Bedside lamp").getString("gatewayId"));
    }
}
