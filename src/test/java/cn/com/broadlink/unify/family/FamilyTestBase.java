package cn.com.broadlink.unify.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.AppTestBase;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the family tests share: the places of the cloud's area catalogue, taps the way a user makes
 * them (menus, icons, going back to the screen below), and data that another phone of a user makes
 * through the cloud's paths (a member joined by an invitation code, rooms, devices).
 */
public abstract class FamilyTestBase extends AppTestBase {

    protected static final String PASSWORD = "secret123";

    /** The catalogue's United Kingdom and Singapore (no provinces), as the cloud stand-in seeds them. */
    @Before
    public void places() {
        if (cloud.table("area").isEmpty()) {
            cloud.table("area").put("GB", JSON.parseObject("{\"code\":\"GB\",\"country\":\"United Kingdom\",\"children\":[{\"code\":"
                    + "\"GB-ENG\",\"province\":\"England\",\"subchildren\":[{\"code\":\"GB-ENG-LON\",\"city\":\"London\"},"
                    + "{\"code\":\"GB-ENG-MAN\",\"city\":\"Manchester\"}]}]}"));
            cloud.table("area").put("SG", JSON.parseObject("{\"code\":\"SG\",\"country\":\"Singapore\"}"));
        }
    }

    protected static String text(int id, Object... args) {
        return BLMultiResourceFactory.text(id, args);
    }

    /** The screen the app opened last, shown. */
    protected static Activity open(Activity from) {
        Intent[] next = new Intent[1];
        assertTrue("no screen opened from " + AppDriver.describe(from), AppDriver.waitFor(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 3000));
        return AppDriver.start(next[0]);
    }

    /** Taps a text a moment after the last tap, so that screens which drop double taps take it. */
    protected static void tap(Activity screen, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppDriver.tap(screen, text);
    }

    /** Taps the view with this id: an icon, or a field that shows only its hint. */
    protected static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen.findViewById(id).performClick();
        AppDriver.settle();
    }

    /** The entries of the drop-down menu opened last. */
    protected static List<String> menu() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no menu open", popup != null && popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    protected static void tapMenu(String item) {
        int position = menu().indexOf(item);
        assertTrue(item + " not in " + menu(), position >= 0);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getChildAt(position), position, position);
        AppDriver.settle();
    }

    /** The screen below gets the result of the finished one and shows again (it and its fragments resume). */
    protected static void back(Activity below, Activity finished) {
        assertTrue(AppDriver.describe(finished), AppDriver.waitFor(finished::isFinishing));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(below);
        try {
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException notForResult) {
            // Started without a request code: nothing goes back.
        }
        ReflectionHelpers.callInstanceMethod(below, "performResume", ClassParameter.from(boolean.class, false),
                ClassParameter.from(String.class, "back"));
        AppDriver.settle();
    }

    /**
     * The app goes back to its open home page (FLAG_ACTIVITY_CLEAR_TOP|SINGLE_TOP), which gets the
     * intent as a new one.
     */
    protected static void backHome(Activity home) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(HomepageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, intent);
        AppDriver.settle();
    }

    /** Home → the family name → "Family management" → the family list → the family's settings. */
    protected static Activity familySettings(Activity home, String current, String family) {
        tap(home, current);
        tapMenu(text(R.string.common_homeset_family_management));
        Activity list = open(home);
        tap(list, family);
        return open(list);
    }

    /** The family of this name in the cloud. */
    protected static JSONObject cloudFamily(String name) {
        for (JSONObject family : cloud.table("family").values()) {
            if (name.equals(family.getString("name"))) {
                return family;
            }
        }
        return null;
    }

    /** The user joins the family with an invitation code its administrator made. */
    protected static void join(JSONObject admin, String familyId, JSONObject user) throws Exception {
        JSONObject code = new JSONObject();
        code.put("qrcode", invitation(admin, familyId));
        assertEquals(0, post("/appsync/group/qrcode/join", code, user).getIntValue("status"));
    }

    /** An invitation code of the family, made by its administrator. */
    protected static String invitation(JSONObject admin, String familyId) throws Exception {
        return post("/appsync/group/qrcode/get?familyid=" + familyId, new JSONObject(), admin).getJSONObject("data").getString("qrcode");
    }

    /** Adds a room after the family's others; answers its id. */
    protected static String addRoom(JSONObject admin, String familyId, String name) throws Exception {
        JSONObject room = new JSONObject();
        room.put("name", name);
        room.put("order", cloud.table("room").size());
        JSONObject body = new JSONObject();
        body.put("addroom", new JSONArray(java.util.Collections.<Object>singletonList(room)));
        return post("/appsync/group/room/add?familyid=" + familyId, body, admin).getJSONObject("data")
                .getJSONArray("addroom").getJSONObject(0).getString("roomid");
    }

    /** Adds a plug of this name to the room, as the device setup of another phone does. */
    protected static void addDevice(JSONObject admin, String familyId, String roomId, String name) throws Exception {
        JSONObject endpoint = new JSONObject();
        endpoint.put("endpointId", "00000000000000000000" + Integer.toHexString(name.hashCode()));
        endpoint.put("friendlyName", name);
        endpoint.put("roomId", roomId);
        endpoint.put("productId", cn.com.broadlink.sdk.StandInDevices.PID_PLUG);
        Request request = new Request.Builder().url("http://localhost:" + cloud.port() + "/app/endpoint/modify")
                .header("userid", admin.getString("userid")).header("loginsession", admin.getString("loginsession"))
                .header("familyid", familyId)
                .post(RequestBody.create(MediaType.parse("application/json"), endpoint.toJSONString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(0, JSON.parseObject(response.body().string()).getIntValue("status"));
        }
    }
}
