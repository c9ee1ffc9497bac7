package cn.com.broadlink.unify.scene;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.AppTestBase;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.SceneExecuteFailDialogManager;
import cn.com.broadlink.unify.libs.data_logic.scene.executer.BLSceneExecuteStatusMonitor;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;
import static cn.com.broadlink.unify.AppDriver.next;
import static cn.com.broadlink.unify.AppDriver.top;

/**
 * Base of the scene tests. Ann's family, with the stand-in plug and lamp in its living room, is
 * made beforehand through the cloud's paths, as another phone of hers would have made it. Between
 * the user's steps, next() moves the screens on as the system does: a finished screen is destroyed
 * and hands its result to the screen that asked for it, and a singleTask screen that lives gets a
 * new intent instead of a second instance.
 */
public abstract class SceneTestBase extends AppTestBase {

    static final String PLUG = StandInDevices.did("02:00:00:00:00:01");
    static final String LAMP = StandInDevices.did("02:00:00:00:00:02");
    static final String ANN = "ann@example.com";
    static final String PASSWORD = "secret123";

    JSONObject mSession;
    String mFamilyId;


    @Before
    public void makeHome() throws Exception {
        mSession = registerAccount(ANN, PASSWORD);
        mFamilyId = createFamily(mSession, "Ann's home");
        JSONObject room = new JSONObject();
        room.put("name", "Living room");
        JSONObject rooms = new JSONObject();
        rooms.put("addroom", java.util.Collections.singletonList(room));
        String roomId = familyPost("/appsync/group/room/add?familyid=" + mFamilyId, rooms)
                .getJSONObject("data").getJSONArray("addroom").getJSONObject(0).getString("roomid");
        addEndpoint(PLUG, StandInDevices.PID_PLUG, "Smart Plug", roomId, 0);
        addEndpoint(LAMP, StandInDevices.PID_LAMP, "Lamp", roomId, 1);
    }

    /** The scene singletons end with the test's app process, as they would on a phone. */
    @After
    public void endSceneSingletons() throws Exception {
        SceneExecuteFailDialogManager.mInstance = null;
        java.lang.reflect.Field monitor = BLSceneExecuteStatusMonitor.class.getDeclaredField("sInstance");
        monitor.setAccessible(true);
        monitor.set(null, null);
    }

    private void addEndpoint(String did, String pid, String name, String roomId, int order) throws Exception {
        JSONObject endpoint = new JSONObject();
        endpoint.put("endpointId", did);
        endpoint.put("productId", pid);
        endpoint.put("friendlyName", name);
        endpoint.put("mac", StandInDevices.device(did).mac);
        endpoint.put("roomId", roomId);
        endpoint.put("order", order);
        familyPost("/app/endpoint/modify", endpoint);
    }

    /** Posts to the cloud stand-in as Ann, in her family. */
    JSONObject familyPost(String path, Object body) throws Exception {
        Request request = new Request.Builder().url("http://localhost:" + cloud.port() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(body)))
                .header("userid", mSession.getString("userid")).header("loginsession", mSession.getString("loginsession"))
                .header("familyid", mFamilyId).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /**
     * Saves a scene of the family on the cloud; each command is {did, pwr value, delay seconds}.
     * Answers its id.
     */
    String saveScene(String name, int order, Object[]... commands) throws Exception {
        JSONObject scene = new JSONObject();
        scene.put("friendlyName", name);
        scene.put("icon", "/app/scene/icon?name=" + name);
        scene.put("order", order);
        JSONArray devList = new JSONArray();
        for (int i = 0; i < commands.length; i++) {
            JSONObject item = new JSONObject();
            item.put("endpointId", commands[i][0]);
            item.put("order", i);
            item.put("content", "{\"name\":\"Power\",\"delay\":" + commands[i][2]
                    + ",\"cmdParamList\":[{\"params\":[\"pwr\"],\"vals\":[[{\"idx\":1,\"val\":" + commands[i][1] + "}]]}]}");
            devList.add(item);
        }
        JSONObject body = new JSONObject();
        body.put("scene", scene);
        body.put("devList", devList);
        return familyPost("/app/scene/save", body).getJSONObject("data").getJSONObject("scene").getString("sceneId");
    }

    /** The scene the cloud holds under that name, with its commands ("devList"). */
    static JSONObject cloudScene(String name) {
        for (JSONObject scene : cloud.table("scene").values()) {
            if (name.equals(scene.getJSONObject("scene").getString("friendlyName"))) {
                return scene;
            }
        }
        return null;
    }

    /** Signs Ann in and opens the Scenes tab of the home screen. */
    Activity openScenes() {
        Activity home = signIn(ANN, PASSWORD);
        AppDriver.tap(home, text(R.string.app_tab_scene));
        return home;
    }

    static String text(int id) {
        return BLMultiResourceFactory.text(id);
    }

    /**
     * Taps the text after a second has passed, so a button's guard against double taps lets the
     * tap through (the clock only moves when the test moves it).
     */
    static void tap(Activity screen, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.tap(screen, text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Object pwr(String did) {
        return StandInDevices.device(did).state.get("pwr");
    }

    /** The shown view with the id (another tab may hold one with the same id). */
    static View shown(Activity screen, int id) {
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), id, views);
        return views.isEmpty() ? null : views.get(0);
    }

    private static void collect(View view, int id, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** Taps the view with the id in the row that shows the text. */
    static void tapIn(Activity screen, String rowText, int id) {
        View row = rowOf(screen.getWindow().getDecorView(), rowText, id);
        if (row == null) {
            throw new AssertionError("no row \"" + rowText + "\" on " + AppDriver.describe(screen));
        }
        row.findViewById(id).performClick();
        AppDriver.settle();
    }

    /** The mark (success or fail image) the row that shows the text carries; 0 when none shows. */
    static int mark(Activity screen, String rowText) {
        View row = rowOf(screen.getWindow().getDecorView(), rowText, R.id.iv_check);
        android.widget.ImageView check = row.findViewById(R.id.iv_check);
        return check.isShown() ? shadowOf(check.getDrawable()).getCreatedFromResId() : 0;
    }

    private static View rowOf(View view, String rowText, int id) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.findViewById(id) != null && group.findViewById(id) != group && hasText(group, rowText)
                    && (group.getParent() instanceof android.widget.AdapterView || group.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                return group;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowOf(group.getChildAt(i), rowText, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drags a row of a drag-sort list by its handle onto the place of another row, with the
     * finger moving in steps, then lets the list's drop animation run out (it moves with the
     * clock, which only the test moves).
     */
    static void drag(Activity screen, android.widget.ListView list, int from, int to, int handleId) {
        View root = screen.getWindow().getDecorView();
        int[] start = new int[2];
        View handle = list.getChildAt(from).findViewById(handleId);
        handle.getLocationInWindow(start);
        int[] target = new int[2];
        list.getChildAt(to).getLocationInWindow(target);
        float x = start[0] + handle.getWidth() / 2f;
        float y = start[1] + handle.getHeight() / 2f;
        float endY = target[1] + list.getChildAt(to).getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + (endY - y) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, endY, 0));
        for (int i = 0; i < 50; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        AppDriver.settle();
    }

    /** Turns the wheel of the delay dialog shown to the seconds and confirms. */
    static void pickDelay(int seconds) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        collectPickers(dialog.getWindow().getDecorView(), found);
        ((android.widget.NumberPicker) found.get(0)).setValue(seconds);
        tap(top(), text(R.string.common_scene_button_confirm));
    }

    private static void collectPickers(View view, List<View> out) {
        if (view instanceof android.widget.NumberPicker) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the services the app started, as the system would (the scene sync). */
    static void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends IntentService> cls = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildIntentService(cls, intent).create().startCommand(0, 1);
        }
        AppDriver.settle();
    }

}
