package cn.com.broadlink.unify.linkage;

import android.app.Activity;
import android.os.Looper;
import android.view.View;


import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.AppTestBase;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;

import java.time.Duration;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.broadlink.unify.AppDriver.next;

/**
 * Base of the linkage and widget tests. Ann's family, with the stand-in plug and lamp in its living
 * room, is made beforehand through the cloud's paths, as another phone of hers would have made it.
 * next() moves the screens on as the system does after a user's step.
 */
public abstract class LinkageTestBase extends AppTestBase {

    static final String PLUG = StandInDevices.did("02:00:00:00:00:01");
    static final String LAMP = StandInDevices.did("02:00:00:00:00:02");
    /** A virtual button: a cloud-only device, the kind a home-screen widget presses. */
    static final String BUTTON = "0000000000000000000002000000ff01";
    static final String PID_VIRTUAL_BUTTON = "00000000000000000000000079110100";
    static final String ANN = "ann@example.com";
    static final String PASSWORD = "secret123";

    JSONObject mSession;
    String mFamilyId;
    String mRoomId;
    /** How many devices the family has. */
    int mDevices;


    @Before
    public void makeHome() throws Exception {
        mSession = registerAccount(ANN, PASSWORD);
        mFamilyId = createFamily(mSession, "Ann's home");
        JSONObject room = new JSONObject();
        room.put("name", "Living room");
        JSONObject rooms = new JSONObject();
        rooms.put("addroom", new JSONArray(Collections.<Object>singletonList(room)));
        mRoomId = familyPost("/appsync/group/room/add?familyid=" + mFamilyId, rooms)
                .getJSONObject("data").getJSONArray("addroom").getJSONObject(0).getString("roomid");
        addEndpoint(PLUG, StandInDevices.PID_PLUG, "Smart Plug");
        addEndpoint(LAMP, StandInDevices.PID_LAMP, "Lamp");
    }

    void addEndpoint(String did, String pid, String name) throws Exception {
        JSONObject endpoint = new JSONObject();
        endpoint.put("endpointId", did);
        endpoint.put("productId", pid);
        endpoint.put("friendlyName", name);
        endpoint.put("mac", did.substring(20));
        endpoint.put("roomId", mRoomId);
        familyPost("/app/endpoint/modify", endpoint);
        mDevices++;
    }

    /** The family's place is London, in the cloud's area list; withWeather: the cloud has its weather. */
    void liveInLondon(boolean withWeather) {
        cloud.table("area").put("GB", JSON.parseObject("{\"code\":\"GB\",\"country\":\"United Kingdom\",\"children\":[{\"code\":"
                + "\"GB-ENG\",\"province\":\"England\",\"subchildren\":[{\"code\":\"GB-ENG-LON\",\"city\":\"London\"},"
                + "{\"code\":\"GB-ENG-MAN\",\"city\":\"Manchester\"}]}]}"));
        JSONObject family = cloud.table("family").get(mFamilyId);
        family.put("countryCode", "GB");
        family.put("provinceCode", "GB-ENG");
        family.put("cityCode", "GB-ENG-LON");
        if (withWeather) {
            cloud.table("weather").put("GB/GB-ENG/GB-ENG-LON", JSON.parseObject("{\"temp\":12}"));
        }
    }

    /**
     * Saves a linkage of the family on the cloud, as another phone does: "the lamp turns on"
     * switches the plug on. Answers its id.
     */
    String saveLinkage(String name, int enable) throws Exception {
        JSONObject rule = new JSONObject();
        rule.put("rulename", name);
        rule.put("enable", enable);
        rule.put("characteristicinfo", "{\"events\":[{\"type\":0,\"ikey\":\"pwr\",\"ikey_name\":\"Power\",\"trend_type\":0,"
                + "\"ref_value\":1,\"ref_value_name\":\"On\",\"idev_did\":\"" + LAMP + "\"}],\"conditionsinfo\":{\"property\":[]}}");
        JSONObject data = new JSONObject();
        data.put("endpointId", PLUG);
        data.put("extend", "{\"name\":\"On\"}");
        JSONObject action = new JSONObject();
        action.put("type", "devControl");
        action.put("data", data.toJSONString());
        rule.put("actions", Collections.singletonList(action));
        rule.put("extend", "{}");
        return familyPost("/app/linkage/save", rule).getJSONObject("data").getString("ruleid");
    }

    /** Saves a scene of the family on the cloud; withLamp: it switches the lamp on, else it has no device. */
    String saveScene(String name, boolean withLamp) throws Exception {
        JSONObject scene = new JSONObject();
        scene.put("friendlyName", name);
        JSONArray devList = new JSONArray();
        if (withLamp) {
            JSONObject item = new JSONObject();
            item.put("endpointId", LAMP);
            item.put("content", "{\"name\":\"Power\",\"delay\":0,\"cmdParamList\":[{\"params\":[\"pwr\"],\"vals\":[[{\"idx\":1,\"val\":1}]]}]}");
            devList.add(item);
        }
        JSONObject body = new JSONObject();
        body.put("scene", scene);
        body.put("devList", devList);
        return familyPost("/app/scene/save", body).getJSONObject("data").getJSONObject("scene").getString("sceneId");
    }

    /** The linkage the cloud holds under that name, or null. */
    static JSONObject cloudLinkage(String name) {
        for (JSONObject rule : cloud.table("linkage").values()) {
            if (name.equals(rule.getString("rulename"))) {
                return rule;
            }
        }
        return null;
    }

    /** Opens a new linkage in the editor from the Linkage tab. */
    LinkageEditActivity newLinkage() {
        click(linkageTab(openLinkages()), R.id.iv_add);
        return (LinkageEditActivity) next();
    }

    /** In the editor: the add button, the kind of item, then the device; answers its linkage page. */
    static LinkageDeviceH5Activity pickDevice(Activity edit, int add, String choice, String device) {
        click(edit, add);
        tap(edit, choice);
        tap(next(), device);
        return (LinkageDeviceH5Activity) next();
    }

    /** The device page's bridge, which the page's script calls. */
    static DeviceH5Presenter bridge(LinkageDeviceH5Activity page) {
        return (DeviceH5Presenter) shadowOf(page.mWebView).getJavascriptInterface("BLNativeBridge");
    }

    /** What the linkage page of a device hands over for "Power turns on". */
    static String powerTurnsOn(String did) {
        return "{\"type\":0,\"ikey\":\"pwr\",\"ikey_name\":\"Power\",\"trend_type\":0,\"ref_value\":1,\"ref_value_name\":\"On\",\"idev_did\":\"" + did + "\"}";
    }

    /** The editor's text of the lamp's "Power turns on". */
    static String lampTurnsOn() {
        return "Living room Lamp Power rises to On";
    }

    /** In the editor: a phone notification with this text as the action. */
    static Activity addNotification(Activity edit, String content) {
        click(edit, R.id.tv_add_action);
        tap(next(), text(R.string.common_automation_edit_action_select_notification));
        Activity note = next();
        type(note, R.id.et_content, content);
        tap(note, text(R.string.common_general_button_save));
        return next();
    }

    /** Names the linkage in the editor and saves it; answers the screen in front then. */
    static Activity saveAs(Activity edit, String name) {
        type(edit, R.id.input_name, name);
        tap(edit, text(R.string.common_general_button_save));
        return next();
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

    static String text(int id, Object... args) {
        return BLMultiResourceFactory.text(id, args);
    }

    /** Taps a text a moment after the last tap, so that screens which drop double taps take it. */
    static void tap(Activity screen, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppDriver.tap(screen, text);
    }

    static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    /** Taps the view with this id under root (an icon without text). */
    static void click(View root, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        root.findViewById(id).performClick();
        AppDriver.settle();
    }

    /** The Linkage tab's view on the home screen. */
    static View linkageTab(Activity home) {
        return ((HomepageActivity) home).mLinkageListFragment.getView();
    }


    /** Signs in from the app's start; answers the home screen once its tabs are there. */
    static Activity signInAs(String account, String password) {
        Activity login = firstRun();
        type(login, R.id.v_account_id, account);
        type(login, R.id.v_account_pwd, password);
        AppDriver.tap(login, text(R.string.common_account_signin_button_signin));
        Activity home = AppDriver.followTo(login, HomepageActivity.class);
        assertTrue(AppDriver.describe(home), AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains(text(R.string.app_tab_me))));
        return home;
    }

    /** Signs Ann in and opens the Linkage tab once the home page has the family's devices. */
    Activity openLinkages() {
        Activity home = signInAs(ANN, PASSWORD);
        assertTrue(AppDriver.waitFor(() -> ((HomepageActivity) home).mEndpointDataManager.endpointCacheList().size() == mDevices));
        tap(home, text(R.string.app_tab_linkage));
        return home;
    }
}
