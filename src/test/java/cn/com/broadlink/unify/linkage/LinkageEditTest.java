package cn.com.broadlink.unify.linkage;

import android.app.Activity;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.broadlink.unify.AppDriver.next;

/** A linkage made or edited in the editor, with devices picked on their own pages. */
public class LinkageEditTest extends LinkageTestBase {

    @Test
    public void deviceTriggerAndDeviceActionMakeANewLinkage() throws Exception {
        LinkageEditActivity edit = newLinkage();
        LinkageDeviceH5Activity page = pickDevice(edit, R.id.tv_add_event, text(R.string.common_automation_edit_trigger_device), "Lamp");
        // The trigger page loads ifttt.html with action=trigger, but the action page at the second
        // pick loads custom.html?type=scene, so both picks use the same activity class with
        // different pages.
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().endsWith("/en/ifttt.html?action=trigger"));
        // What the lamp's linkage page does when "Power turns on" is tapped.
        bridge(page).iftttTriggerSelected(powerTurnsOn(LAMP));
        // The device page must close and hand its choice back to the editor that opened it, not to
        // a new editor.
        assertSame(edit, next());
        assertTrue(AppDriver.visibleTexts(edit).contains(lampTurnsOn()));

        click(edit, R.id.tv_add_action);
        // An action first passes a chooser screen (device or scene) and then a device list, while
        // a trigger goes straight to the device page.
        tap(next(), text(R.string.common_automation_edit_action_select_device));
        tap(next(), "Smart Plug");
        page = (LinkageDeviceH5Activity) next();
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().endsWith("/en/custom.html?type=scene"));
        // What the plug's command page does when "On" is tapped.
        bridge(page).paramSelected("{\"name\":\"On\",\"cmds\":[{\"name\":\"On\",\"params\":[\"pwr\"],\"vals\":[1]}]}");
        assertSame(edit, next());
        // The action line is the room, the device name and the command name joined by spaces:
        // "Living room" + "Smart Plug" + "On".
        assertTrue(AppDriver.visibleTexts(edit).contains("Living room Smart Plug On"));

        // saveAs returns the screen in front after saving; here that is the home page, which
        // already lists the new name.
        Activity home = saveAs(edit, "Lamp starts plug");
        assertTrue(home instanceof HomepageActivity);
        assertTrue(AppDriver.visibleTexts(home).contains("Lamp starts plug"));
        JSONObject rule = cloudLinkage("Lamp starts plug");
        assertEquals(1, rule.getIntValue("enable"));
        // The events sit in a JSON string inside characteristicinfo, so they are parsed a second
        // time; ref_value 1 is the power-on value the trigger sends.
        JSONObject event = JSON.parseObject(rule.getString("characteristicinfo")).getJSONArray("events").getJSONObject(0);
        assertEquals(LAMP, event.getString("idev_did"));
        assertEquals("pwr", event.getString("ikey"));
        assertEquals(1, event.getIntValue("ref_value"));
        JSONObject action = rule.getJSONArray("actions").getJSONObject(0);
        assertEquals("devControl", action.getString("type"));
        JSONObject data = JSON.parseObject(action.getString("data"));
        assertEquals(PLUG, data.getString("endpointId"));
        assertEquals("pwr", data.getJSONObject("contentInfo").getJSONArray("params").getString(0));
        // vals is stored as a list of lists of objects, so the command's single 1 ends up at
        // vals[0][0].val.
        assertEquals(1, data.getJSONObject("contentInfo").getJSONArray("vals").getJSONArray(0).getJSONObject(0).getIntValue("val"));
    }

    @Test
    public void editingALinkageKeepsItsIdAndTheItemsLeft() throws Exception {
        // The returned rule id is looked up again below; a single row under that same id shows the
        // edit updated the rule and did not add a second one.
        String id = saveLinkage("Lamp starts plug", 1);
        String sceneId = saveScene("Evening", true);
        Activity home = openLinkages();
        tap(home, "Lamp starts plug");
        Activity edit = next();
        assertTrue(AppDriver.visibleTexts(edit).contains(lampTurnsOn()));

        // Tapping an item offers to remove it.
        tap(edit, "Living room Smart Plug On");
        // Removing an item needs the confirm button after the tap; the plug action then
        // disappears, and the lamp trigger stays.
        tap(edit, text(R.string.common_general_button_confirm));
        assertFalse(AppDriver.visibleTexts(edit).contains("Living room Smart Plug On"));
        click(edit, R.id.tv_add_action);
        tap(next(), text(R.string.common_automation_edit_action_select_scene));
        // Picking a scene needs no web page, so the editor comes straight back.
        tap(next(), "Evening");
        assertSame(edit, next());
        saveAs(edit, "Lamp starts evening");

        assertEquals(1, cloud.table("linkage").size());
        JSONObject rule = cloud.table("linkage").get(id);
        assertEquals("Lamp starts evening", rule.getString("rulename"));
        assertEquals(LAMP, JSON.parseObject(rule.getString("characteristicinfo")).getJSONArray("events").getJSONObject(0).getString("idev_did"));
        JSONArray actions = rule.getJSONArray("actions");
        assertEquals(1, actions.size());
        assertEquals("sceneControl", actions.getJSONObject(0).getString("type"));
        // A scene action carries only the scene's id in its data string, where a device action
        // carries an endpoint and a command.
        assertEquals(sceneId, JSON.parseObject(actions.getJSONObject(0).getString("data")).getString("sceneId"));
        assertTrue(AppDriver.visibleTexts(home).contains("Lamp starts evening"));
    }

    @Test
    public void saveAsksForANameATriggerAndAnActionFirst() throws Exception {
        LinkageEditActivity edit = newLinkage();
        // The checks run in a fixed order (name, then trigger, then action), and each failed save
        // replaces the previous toast.
        tap(edit, text(R.string.common_general_button_save));
        assertEquals(text(R.string.common_automation_edit_name_empty), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.input_name, "Lamp starts plug");
        tap(edit, text(R.string.common_general_button_save));
        assertEquals(text(R.string.common_automation_edit_need_trigger), ShadowToast.getTextOfLatestToast());
        bridge(pickDevice(edit, R.id.tv_add_event, text(R.string.common_automation_edit_trigger_device), "Lamp")).iftttTriggerSelected(powerTurnsOn(LAMP));
        // This call takes the editor coming back after the trigger pick; the result is not needed.
        next();
        tap(edit, text(R.string.common_general_button_save));
        assertEquals(text(R.string.common_automation_edit_need_action), ShadowToast.getTextOfLatestToast());
        // A refused save leaves the editor in front and opens nothing new.
        assertSame(edit, next());
        assertTrue(cloud.table("linkage").isEmpty());
    }

    @Test
    public void savingALinkageAnotherPhoneDeletedIsRefused() throws Exception {
        String id = saveLinkage("Lamp starts plug", 1);
        Activity home = openLinkages();
        tap(home, "Lamp starts plug");
        Activity edit = next();
        JSONObject rule = new JSONObject();
        rule.put("ruleid", id);
        // The rule is deleted through the cloud's path while the editor still holds it, just as
        // another phone would delete it.
        assertEquals(0, familyPost("/app/linkage/delete", rule).getIntValue("status"));

        // The save is refused, so the editor stays in front; a toast appears, and the cloud table
        // stays empty, so the save did not bring the rule back.
        assertSame(edit, saveAs(edit, "Lamp starts all"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.table("linkage").isEmpty());
    }
}
