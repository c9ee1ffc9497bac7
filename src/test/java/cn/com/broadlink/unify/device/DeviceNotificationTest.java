/*
 * Builds a notification rule for a plug: the push settings list on the properties page, the
 * linkage page that picks the trigger, and the edit screen that saves the rule to the cloud's
 * linkage table. pickPlugTurnsOn does the shared first half. It plays the linkage page's part by
 * calling its bridge, then hands that page's result back to the list by hand. One test then saves
 * with text and checks the stored action and event; the other saves with an empty text and checks
 * that nothing is stored.
 */
package cn.com.broadlink.unify.device;

import android.app.Activity;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceIFTTTListActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceIFTTTModifyActivity;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A notification of the device: its linkage page picks the state, the text is set, the rule is saved. */
public class DeviceNotificationTest extends DeviceTestBase {

    /**
     * Returns the edit screen with the trigger "pwr rises to 1 on this plug" already chosen.
     */
    private DeviceIFTTTModifyActivity pickPlugTurnsOn() throws Exception {
        ownerWithFamily();
        addDevice(PLUG, "Desk plug");
        Activity attr = tapMore(devicePage(signInOwner(), "Desk plug"), DeviceAttrActivity.class);
        Activity list = tapTo(attr, text(R.string.common_device_property_push_setting), DeviceIFTTTListActivity.class);
        // A newly added device starts with no notification rules.
        assertTrue(AppDriver.visibleTexts(list).contains(text(R.string.common_device_push_setting_empty)));
        LinkageDeviceH5Activity page = tapTo(list, text(R.string.common_device_push_setting_add), LinkageDeviceH5Activity.class);
        // The linkage page is the English ifttt.html loaded with action=trigger.
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().endsWith("/en/ifttt.html?action=trigger"));

        // What the linkage page's "Power turns on" does: reads its device, hands back the trigger.
        DeviceH5Presenter bridge = (DeviceH5Presenter) shadowOf(page.mWebView).getJavascriptInterface("BLNativeBridge");
        // The trigger compares ikey pwr with ref_value 1; its names Power and On are what the edit
        // screen shows as "Power On".
        JSONObject trigger = JSON.parseObject("{type:0,ikey:'pwr',ikey_name:'Power',trend_type:0,ref_value:1,ref_value_name:'On'}");
        // idev_did comes from the bridge's deviceInfo, so the trigger names the device the page
        // was opened for.
        trigger.put("idev_did", JSON.parseObject(bridge.deviceInfo()).getString("endpointId"));
        bridge.iftttTriggerSelected(trigger.toJSONString());
        AppDriver.settle();
        assertTrue(page.isFinishing());
        // The finished page's result code and intent are delivered to the list explicitly, and the
        // list then opens the edit screen.
        shadowOf(list).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return AppDriver.followTo(list, DeviceIFTTTModifyActivity.class);
    }

    @Test
    public void notificationOfThePlugTurningOnIsSaved() throws Exception {
        DeviceIFTTTModifyActivity modify = pickPlugTurnsOn();
        assertTrue(AppDriver.describe(modify), AppDriver.visibleTexts(modify).contains(
                cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory.text(
                        R.string.common_device_property_push_setting_notification_list_trigger, "Power On")));
        type(modify, R.id.et_content, "The desk plug is on");
        AppDriver.tap(modify, text(R.string.common_general_button_save));

        // After the save, the linkage table must hold exactly one rule.
        assertTrue(AppDriver.waitFor(() -> cloud.table("linkage").size() == 1));
        JSONObject rule = cloud.table("linkage").values().iterator().next();
        JSONObject action = rule.getJSONArray("actions").getJSONObject(0);
        assertEquals("notify", action.getString("type"));
        assertEquals("The desk plug is on", JSON.parseObject(action.getString("data")).getString("content"));
        // characteristicinfo is a JSON string; its first event must carry the plug's id and the
        // pwr key.
        JSONObject event = JSON.parseObject(rule.getString("characteristicinfo")).getJSONArray("events").getJSONObject(0);
        assertEquals(PLUG, event.getString("idev_did"));
        assertEquals("pwr", event.getString("ikey"));
        // The device's list, opened again, reads the rule as words.
        Activity list = AppDriver.start(AppDriver.next().getIntent());
        assertTrue(AppDriver.describe(list), AppDriver.describe(list).contains("Power rises to On"));
    }

    @Test
    public void emptyTextIsNotSaved() throws Exception {
        DeviceIFTTTModifyActivity modify = pickPlugTurnsOn();
        AppDriver.tap(modify, text(R.string.common_general_button_save));

        // Saving without text must only toast the empty-notification message, with no rule stored.
        assertEquals(text(R.string.common_automation_notification_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.table("linkage").isEmpty());
    }
}
