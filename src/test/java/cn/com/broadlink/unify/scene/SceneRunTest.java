/*
 * Covers the Scenes tab with scenes that saveScene put in the cloud: running one from its row,
 * seeing a scene added from outside, reordering by drag, and runs that drop or fail a command. A
 * run is checked three ways: the status screen's mark per device, the power value pwr reads back
 * from each device, and the run's row in the cloud's scenehistory table.
 */
package cn.com.broadlink.unify.scene;

import android.app.Activity;
import android.widget.ListView;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.activity.SceneExecuteStatusShowDialogActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListEditActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.com.broadlink.unify.AppDriver.next;

/** The Scenes tab lists the family's scenes, runs one on the devices and orders them. */
public class SceneRunTest extends SceneTestBase {

    @Test
    public void runSceneFromScenesTabSwitchesDevicesAndRecordsRun() throws Exception {
        String id = saveScene("Evening", 0, new Object[]{LAMP, 1, 0}, new Object[]{PLUG, 1, 0});
        Activity home = openScenes();
        assertTrue(AppDriver.describe(home), AppDriver.visibleTexts(home).contains("Evening"));

        // Taps the run icon inside the scene's row, which opens the run status screen.
        tapIn(home, "Evening", R.id.iv_execute);
        Activity status = next();
        assertTrue(AppDriver.describe(status), status instanceof SceneExecuteStatusShowDialogActivity);
        // Waits for the run's history row, then settles so the status screen has drawn its marks
        // before they are read.
        assertTrue(AppDriver.waitFor(() -> cloud.table("scenehistory").size() == 1));
        AppDriver.settle();
        assertEquals(R.mipmap.icon_update_success, mark(status, "Lamp"));
        assertEquals(R.mipmap.icon_update_success, mark(status, "Smart Plug"));
        assertEquals(1, pwr(LAMP));
        assertEquals(1, pwr(PLUG));
        JSONObject run = cloud.table("scenehistory").values().iterator().next();
        assertEquals(id, run.getString("sceneId"));
        assertEquals("success", run.getString("result"));

        tap(status, text(R.string.common_ok));
        home = next();
        // Back on home, the scene's row carries the success mark of its last run.
        assertEquals(R.mipmap.icon_update_success, mark(home, "Evening"));
    }

    @Test
    public void sceneMadeElsewhereAppearsWhenTabIsShownAgain() throws Exception {
        Activity home = openScenes();
        // Saved after the tab is shown, so only the tab switch and runServices can bring it in.
        saveScene("Morning", 0, new Object[]{PLUG, 1, 0});
        tap(home, text(R.string.app_tab_home));
        tap(home, text(R.string.app_tab_scene));
        runServices();
        assertTrue(AppDriver.describe(home), AppDriver.visibleTexts(home).contains("Morning"));
    }

    @Test
    public void draggedOrderIsSavedForEveryMovedScene() throws Exception {
        saveScene("Evening", 0, new Object[]{LAMP, 1, 0});
        saveScene("Morning", 1, new Object[]{PLUG, 1, 0});
        saveScene("Away", 2, new Object[]{PLUG, 0, 0});
        Activity home = openScenes();
        shown(home, R.id.img_edit).performClick();
        Activity edit = next();
        assertTrue(AppDriver.describe(edit), edit instanceof SceneListEditActivity);

        // Drags the third row, Away, to the top by its handle; every scene's order then changes:
        // Away 0, Evening 1, Morning 2.
        drag(edit, (ListView) edit.findViewById(R.id.rv_content), 2, 0, R.id.iv_drag);
        tap(edit, text(R.string.common_general_button_save));
        home = next();

        assertEquals(0, cloudScene("Away").getJSONObject("scene").getIntValue("order"));
        assertEquals(1, cloudScene("Evening").getJSONObject("scene").getIntValue("order"));
        assertEquals(2, cloudScene("Morning").getJSONObject("scene").getIntValue("order"));
        String texts = AppDriver.visibleTexts(home).toString();
        assertTrue(texts, texts.indexOf("Away") < texts.indexOf("Evening") && texts.indexOf("Evening") < texts.indexOf("Morning"));
    }

    @Test
    public void commandOfRemovedDeviceIsDroppedFromSceneBeforeItRuns() throws Exception {
        // The scene's first command names this device id; running the scene drops that command
        // from the cloud scene and keeps the lamp's.
        String gone = StandInDevices.did("02:00:00:00:00:09");
        saveScene("Evening", 0, new Object[]{gone, 1, 0}, new Object[]{LAMP, 1, 0});
        Activity home = openScenes();

        tapIn(home, "Evening", R.id.iv_execute);
        next();
        assertTrue(AppDriver.waitFor(() -> Integer.valueOf(1).equals(pwr(LAMP))));
        assertEquals(1, cloudScene("Evening").getJSONArray("devList").size());
        assertEquals(LAMP, cloudScene("Evening").getJSONArray("devList").getJSONObject(0).getString("endpointId"));
    }

    @Test
    public void failureOfRunLeftInBackgroundOffersItsHistory() throws Exception {
        saveScene("Evening", 0, new Object[]{LAMP, 1, 3}, new Object[]{PLUG, 1, 0});
        // The plug is marked as not joined, so its command fails, while the lamp's still runs
        // after its 3 second delay.
        StandInDevices.device(PLUG).joined = false;
        Activity home = openScenes();
        tapIn(home, "Evening", R.id.iv_execute);
        Activity status = next();

        // OK is tapped while the run is still going, so it carries on in the background with a
        // toast.
        tap(status, text(R.string.common_ok));
        assertEquals(text(R.string.common_scene_executing_background_toast), toast());
        Activity back = next();
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(back).contains(text(R.string.common_scene_execution_see_detail))));
        assertEquals(1, pwr(LAMP));
        // Home offers the run's details and marks the scene failed, though the lamp did switch on.
        assertEquals(R.mipmap.icon_update_fail, mark(back, "Evening"));

        tap(back, text(R.string.common_scene_execution_see_detail));
        Activity history = next();
        assertTrue(AppDriver.describe(history), history instanceof SceneHistoryActivity);
        // The history counts 1 of the 2 commands done.
        assertTrue(AppDriver.describe(history), AppDriver.visibleTexts(history).contains("1/2"));
    }
}
