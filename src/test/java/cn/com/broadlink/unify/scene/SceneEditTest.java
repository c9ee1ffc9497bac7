/*
 * Works on scenes put in the cloud with saveScene before the app opens them; each command array
 * holds a device id, the power value and the delay in seconds. Each test opens the scene's details
 * from the Scenes tab, goes on to the editor or the history, and checks both what the screens show
 * and the scene the cloud keeps. Runs are added by addRun and a deletion by familyPost straight to
 * the cloud, so the app meets changes it didn't make itself. The last test joins a second account
 * to the family through its QR code and signs in as that member.
 */
package cn.com.broadlink.unify.scene;

import android.app.Activity;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.com.broadlink.unify.AppDriver.next;

/** A saved scene's details, its editor (commands, delete) and its run history. */
public class SceneEditTest extends SceneTestBase {

    /** Opens the details of the scene from the Scenes tab. */
    private Activity details(String name) {
        // openScenes answers the home page with the Scenes tab shown; the scene's name is tapped
        // there and next answers its details screen.
        Activity home = openScenes();
        tap(home, name);
        return next();
    }

    @Test
    public void detailsListCommandsAndEditorSavesChangedCommands() throws Exception {
        saveScene("Evening", 0, new Object[]{LAMP, 1, 0}, new Object[]{PLUG, 1, 2});
        Activity info = details("Evening");
        assertTrue(AppDriver.describe(info), info instanceof SceneInfoActivity);
        // From the name through the last delay, the details list each command as device, "Power",
        // room and delay, in the saved order.
        assertEquals(Arrays.asList("Evening", "Lamp", "Power", "Living room", "0s", "Smart Plug", "Power", "Living room", "2s"),
                AppDriver.visibleTexts(info).subList(AppDriver.visibleTexts(info).indexOf("Evening"), AppDriver.visibleTexts(info).indexOf("2s") + 1));

        tap(info, text(R.string.common_scene_execution_details_edit));
        Activity edit = next();
        assertTrue(AppDriver.describe(edit), edit instanceof SceneEditActivity);
        // Taps the delete icon inside the Lamp row, leaving only the plug's command.
        tapIn(edit, "Lamp", R.id.iv_delete);
        tap(edit, text(R.string.common_general_button_save));
        // Saving returns to the same details screen, which then no longer lists the deleted
        // command.
        assertEquals(info, next());

        assertEquals(1, cloudScene("Evening").getJSONArray("devList").size());
        assertEquals(PLUG, cloudScene("Evening").getJSONArray("devList").getJSONObject(0).getString("endpointId"));
        assertFalse(AppDriver.describe(info), AppDriver.visibleTexts(info).contains("Lamp"));
    }

    @Test
    public void leavingChangedEditorAsksToSaveAndKeepsCloudScene() throws Exception {
        saveScene("Evening", 0, new Object[]{LAMP, 1, 0});
        // Kept as text so the end of the test compares the whole stored scene, not single fields.
        String saved = cloudScene("Evening").toJSONString();
        Activity info = details("Evening");
        tap(info, text(R.string.common_scene_execution_details_edit));
        Activity edit = next();
        tap(edit, text(R.string.common_scene_property_execution_way_title));
        Activity time = next();
        // Changing the time to pm is enough for the editor to count as changed.
        tap(time, text(R.string.common_scene_use_time_pm));
        tap(time, text(R.string.common_scene_button_confirm));
        next();

        tap(edit, text(R.string.common_general_button_cancel));
        assertTrue(AppDriver.visibleTexts(edit).contains(text(R.string.common_scene_whether_save_change)));
        // Leaving without saving returns to the details and writes nothing to the cloud.
        tap(edit, text(R.string.common_scene_not_save));
        assertEquals(info, next());
        assertEquals(saved, cloudScene("Evening").toJSONString());
    }

    @Test
    public void saveOfSceneDeletedElsewhereFails() throws Exception {
        String id = saveScene("Evening", 0, new Object[]{LAMP, 1, 0});
        Activity info = details("Evening");
        tap(info, text(R.string.common_scene_execution_details_edit));
        Activity edit = next();
        JSONObject delete = new JSONObject();
        delete.put("sceneId", id);
        // Deleted in the cloud while the editor is open, so the app still holds the scene.
        familyPost("/app/scene/delete", delete);

        tap(edit, "0s");
        pickDelay(3);
        tap(edit, text(R.string.common_general_button_save));
        // The save fails with a toast, the editor stays open, and the scene isn't written back.
        assertEquals(text(R.string.common_scene_save_failure), toast());
        assertEquals(edit, next());
        assertNull(cloudScene("Evening"));
    }

    @Test
    public void deletedSceneLeavesCloudAndList() throws Exception {
        saveScene("Evening", 0, new Object[]{LAMP, 1, 0});
        saveScene("Morning", 1, new Object[]{PLUG, 1, 0});
        Activity info = details("Evening");
        tap(info, text(R.string.common_scene_execution_details_edit));
        Activity edit = next();
        tap(edit, text(R.string.common_scene_property_delete_scene));
        // The delete asks for confirmation; its confirm button removes the scene and goes to home.
        tap(edit, text(R.string.common_main_delete));
        Activity home = next();

        assertTrue(AppDriver.describe(home), home instanceof HomepageActivity);
        assertNull(cloudScene("Evening"));
        // Only the scenes list's rows are read, so the other scene is the one left there.
        assertEquals(Arrays.asList("Morning"), scenesShown(home));
    }

    @Test
    public void historyListsRunsOfTheSceneNewestFirst() throws Exception {
        String id = saveScene("Evening", 0, new Object[]{LAMP, 1, 0}, new Object[]{PLUG, 1, 0});
        String other = saveScene("Morning", 1, new Object[]{PLUG, 1, 0});
        // Worked case: this scene's first run has 2 of 2 commands done, the other scene's run 0 of
        // 1, and this scene's last run 1 of 2.
        addRun(id, "success", "success");
        addRun(other, "fail");
        addRun(id, "success", "fail");
        Activity info = details("Evening");
        tap(info, text(R.string.common_scene_execution_details_edit));
        tap(next(), text(R.string.common_scene_property_execution_history));
        Activity history = next();

        assertTrue(AppDriver.describe(history), history instanceof SceneHistoryActivity);
        String texts = AppDriver.visibleTexts(history).toString();
        // Newest first: the later 1/2 run comes before the earlier 2/2 run in the shown texts.
        assertTrue(texts, texts.contains("1/2") && texts.contains("2/2") && texts.indexOf("1/2") < texts.indexOf("2/2"));
        // The other scene's 0/1 run is not listed.
        assertFalse(texts, texts.contains("0/1"));
    }

    @Test
    public void memberWhoIsNotAdministratorSeesScenesButCannotChangeThem() throws Exception {
        saveScene("Evening", 0, new Object[]{LAMP, 1, 0});
        JSONObject bob = registerAccount("bob@example.com", PASSWORD);
        JSONObject code = new JSONObject();
        // The family's QR code is fetched with the owner's session and joined with the new
        // member's, which makes them a member of the family.
        code.put("qrcode", familyPost("/appsync/group/qrcode/get?familyid=" + mFamilyId, new JSONObject()).getJSONObject("data").getString("qrcode"));
        post("/appsync/group/qrcode/join", code, bob);

        Activity home = signIn("bob@example.com", PASSWORD);
        tap(home, text(R.string.app_tab_scene));
        assertTrue(AppDriver.describe(home), AppDriver.visibleTexts(home).contains("Evening"));
        // shown answers null because the member's Scenes tab has no edit button.
        assertNull(shown(home, R.id.img_edit));
        tap(home, "Evening");
        Activity info = next();
        assertTrue(AppDriver.describe(info), AppDriver.visibleTexts(info).contains("Lamp"));
        assertFalse(AppDriver.describe(info), AppDriver.visibleTexts(info).contains(text(R.string.common_scene_execution_details_edit)));
    }

    /** Records a run of the scene as the phone that ran it does: one result per command. */
    private void addRun(String sceneId, String... results) throws Exception {
        JSONObject run = new JSONObject();
        run.put("sceneId", sceneId);
        // The run's result is fail if any command failed, else success; "success", "fail" gives
        // fail.
        run.put("result", Arrays.asList(results).contains("fail") ? "fail" : "success");
        com.alibaba.fastjson.JSONArray detail = new com.alibaba.fastjson.JSONArray();
        for (String result : results) {
            JSONObject d = new JSONObject();
            // Every detail row names LAMP, whatever the scene's commands; runs differ only in the
            // number of rows and their results.
            d.put("endpointId", LAMP);
            d.put("result", result);
            detail.add(d);
        }
        run.put("detail", detail);
        familyPost("/app/scene/history/add", run);
    }

    private static java.util.List<String> scenesShown(Activity home) {
        java.util.List<String> names = new java.util.ArrayList<>();
        android.widget.ListView list = (android.widget.ListView) shown(home, R.id.gv_scene);
        // Reads only the rows laid out, and answers an empty list when the scene list isn't shown.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(String.valueOf(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText()));
        }
        return names;
    }
}
