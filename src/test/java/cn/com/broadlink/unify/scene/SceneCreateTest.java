/*
 * Builds scenes through the app's screens, from the template "All on" or from the blank editor,
 * then reads what the cloud stored with cloudScene to check commands and settings. Each step taps
 * a shown text and takes the following screen from next; when a picker closes, next answers the
 * same editor object, as the tests assert. In a blank scene a device's command comes from the
 * device's web page calling paramSelected on its BLNativeBridge object. The last test checks the
 * name rules: a special character or the name of a saved scene is refused.
 */
package cn.com.broadlink.unify.scene;

import android.app.Activity;
import android.webkit.WebView;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneOneKeySelectDevActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.broadlink.unify.AppDriver.next;

/** A new scene from a template or from a blank editor, saved to the cloud. */
public class SceneCreateTest extends SceneTestBase {

    @Test
    public void templateActionOnPickedDeviceBecomesSavedScene() throws Exception {
        Activity home = openScenes();
        tap(home, text(R.string.common_main_sence_button_add_sence));
        Activity types = next();
        tap(types, "All on");
        Activity pick = next();
        assertTrue(AppDriver.describe(pick), pick instanceof SceneOneKeySelectDevActivity);
        // The template asks which devices take its action; both devices of the family are offered.
        assertTrue(AppDriver.describe(pick), AppDriver.visibleTexts(pick).containsAll(java.util.Arrays.asList("Lamp", "Smart Plug")));

        tap(pick, "Lamp");
        tap(pick, text(R.string.common_scene_button_confirm));
        Activity edit = next();
        // The editor already holds the template's name, the picked device and its action before
        // anything is typed.
        assertTrue(AppDriver.describe(edit), AppDriver.visibleTexts(edit).containsAll(java.util.Arrays.asList("All on", "Lamp", "On")));
        tap(edit, text(R.string.common_general_button_save));
        Activity info = next();

        assertTrue(AppDriver.describe(info), info instanceof SceneInfoActivity);
        assertTrue(AppDriver.describe(info), AppDriver.visibleTexts(info).containsAll(java.util.Arrays.asList("All on", "Lamp", "On")));
        JSONObject scene = cloudScene("All on");
        assertEquals(1, scene.getJSONArray("devList").size());
        JSONObject command = scene.getJSONArray("devList").getJSONObject(0);
        assertEquals(LAMP, command.getString("endpointId"));
        // content is a JSON string inside the scene row, so it is parsed again; the first value of
        // its first parameter is the 1 that the "On" action sets.
        assertEquals(1, JSON.parseObject(command.getString("content")).getJSONArray("cmdParamList").getJSONObject(0)
                .getJSONArray("vals").getJSONArray(0).getJSONObject(0).getIntValue("val"));
        // The template stays with the scene, so its devices can be picked again.
        assertTrue(scene.getJSONObject("scene").getString("extend").contains("actions"));

        // Its commands are the template's: picking devices again goes through the template.
        tap(info, text(R.string.common_scene_execution_details_edit));
        edit = next();
        // A template command's action can't be changed here; the tap only shows a toast.
        tap(edit, "On");
        assertEquals(text(R.string.common_scene_selection_of_one_button_dont_change_action), toast());
        // Adding a device goes back to the template's device picker, not to the device list a
        // blank scene opens.
        tap(edit, text(R.string.common_scene_button_add_device));
        Activity again = next();
        assertTrue(AppDriver.describe(again), again instanceof SceneOneKeySelectDevActivity);
    }

    @Test
    public void blankSceneTakesDeviceCommandCategoryDelayTimeAndName() throws Exception {
        Activity home = openScenes();
        tap(home, text(R.string.common_main_sence_button_add_sence));
        Activity types = next();
        tap(types, text(R.string.common_main_sence_button_add_sence));
        Activity edit = next();
        assertTrue(AppDriver.describe(edit), edit instanceof SceneEditActivity);
        tap(edit, text(R.string.common_general_button_save));
        // A scene with no command can't be saved; the toast says so.
        assertEquals(text(R.string.common_scene_no_device_added), toast());

        // The device's own scene page hands back the command its "On" button makes.
        tap(edit, text(R.string.common_scene_button_add_device));
        Activity devices = next();
        tap(devices, "Lamp");
        Activity page = next();
        WebView web = ((DeviceH5Activity) page).mWebView;
        // The device page is opened with type=scene at the end of its URL.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/custom.html?type=scene"));
        ((DeviceH5Presenter) shadowOf(web).getJavascriptInterface("BLNativeBridge"))
                .paramSelected("{\"name\":\"On\",\"cmds\":[{\"name\":\"On\",\"params\":[\"pwr\"],\"vals\":[1]}]}");
        // Once the page hands back a command named "On" that sets pwr to 1, the editor shows again
        // with the device, the command and the default delay 0s.
        assertEquals(edit, next());
        assertTrue(AppDriver.describe(edit), AppDriver.visibleTexts(edit).containsAll(java.util.Arrays.asList("Lamp", "On", "0s")));
        tap(edit, text(R.string.common_general_button_save));
        // With a command but no icon the save is refused again, this time asking for an icon.
        assertEquals(text(R.string.common_main_sence_button_add_sence_icon), toast());

        tap(edit, text(R.string.common_scene_icon));
        Activity icons = next();
        assertTrue(AppDriver.describe(icons), AppDriver.visibleTexts(icons).containsAll(java.util.Arrays.asList("At home", "Away", "Night")));
        tap(icons, "Good night");
        assertEquals(edit, next());
        tap(edit, "0s");
        // pickDelay(5) turns the command's delay from 0s to 5s, which the editor and the saved
        // scene then both show.
        pickDelay(5);
        tap(edit, text(R.string.common_scene_property_execution_way_title));
        Activity time = next();
        tap(time, text(R.string.common_scene_use_time_am));
        // Two choices on the time screen; the typeId asserted below is the value these two give.
        tap(time, text(R.string.common_scene_use_time_night));
        tap(time, text(R.string.common_scene_button_confirm));
        assertEquals(edit, next());
        tap(edit, text(R.string.common_scene_property_name));
        Activity name = next();
        type(name, R.id.v_content, "Bedtime");
        tap(name, text(R.string.common_general_button_save));
        assertEquals(edit, next());
        assertTrue(AppDriver.describe(edit), AppDriver.visibleTexts(edit).containsAll(java.util.Arrays.asList("Bedtime", "5s")));
        tap(edit, text(R.string.common_general_button_save));

        assertTrue(next() instanceof SceneInfoActivity);
        JSONObject scene = cloudScene("Bedtime");
        JSONObject extend = JSON.parseObject(scene.getJSONObject("scene").getString("extend"));
        // The 5 second delay is stored twice: as periodTime in the scene's extend JSON and as
        // delay in the command's content JSON.
        assertEquals(5, extend.getIntValue("periodTime"));
        assertEquals("4", extend.getString("typeId"));
        // The picked icon's name goes into the icon path with its space written as %20.
        assertEquals("/app/scene/icon?name=Good%20night", scene.getJSONObject("scene").getString("icon"));
        JSONObject content = JSON.parseObject(scene.getJSONArray("devList").getJSONObject(0).getString("content"));
        assertEquals(5, content.getIntValue("delay"));
        assertEquals("On", content.getString("name"));
    }

    @Test
    public void nameOfAnotherSceneOrWithSpecialCharactersIsRefused() throws Exception {
        // A saved scene named "Good night" whose one command sets the lamp's power to 0 with no
        // delay.
        saveScene("Good night", 0, new Object[]{LAMP, 0, 0});
        Activity home = openScenes();
        // This time the new scene is started from the tab's other add button.
        shown(home, R.id.img_add_right).performClick();
        tap(next(), text(R.string.common_main_sence_button_add_sence));
        Activity edit = next();
        tap(edit, text(R.string.common_scene_button_add_device));
        tap(next(), "Smart Plug");
        ((DeviceH5Presenter) shadowOf(((DeviceH5Activity) next()).mWebView).getJavascriptInterface("BLNativeBridge"))
                .paramSelected("{\"name\":\"Off\",\"cmds\":[{\"name\":\"Off\",\"params\":[\"pwr\"],\"vals\":[0]}]}");
        next();
        tap(edit, text(R.string.common_scene_icon));
        tap(next(), "Good night");
        next();
        // No name was typed: the scene takes the picked icon's name "Good night", which the saved
        // scene already has, so the save is refused.
        tap(edit, text(R.string.common_general_button_save));
        assertEquals(text(R.string.common_scene_rename_scene_for_same_name), toast());
        // The name tried next is not in the cloud before it is typed, and nothing is saved after
        // the refusals either.
        assertNull(cloudScene("Bed#time"));

        tap(edit, text(R.string.common_scene_property_name));
        Activity name = next();
        type(name, R.id.v_content, "Bed#time");
        // The special character is flagged as soon as it is typed, before any save.
        assertTrue(AppDriver.visibleTexts(name).contains(text(R.string.common_general_cannot_cantain_special_characters)));
        type(name, R.id.v_content, "Good night");
        tap(name, text(R.string.common_general_button_save));
        assertTrue(AppDriver.visibleTexts(name).contains(text(R.string.common_scene_rename_scene_for_same_name)));
        // Only the first scene remains in the cloud's scene table after both refusals.
        assertEquals(1, cloud.table("scene").size());
    }
}
