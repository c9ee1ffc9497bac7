package cn.com.broadlink.unify.device;

import android.app.Activity;
import android.util.Base64;
import android.view.ViewGroup;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.AppTestBase;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the device tests: the owner's account has a family with one room, and devices of the
 * stand-in home are added to it through the cloud's paths, as the owner's other phone would.
 */
public abstract class DeviceTestBase extends AppTestBase {

    protected static final String ACCOUNT = "owner@example.com";
    protected static final String PASSWORD = "Passw0rd!";

    protected static final String PLUG = StandInDevices.did("02:00:00:00:00:01");
    protected static final String LAMP = StandInDevices.did("02:00:00:00:00:02");
    protected static final String GATEWAY = StandInDevices.did("02:00:00:00:00:03");
    /** What a control page's script sends to switch its device on. */
    protected static final String SET_ON = "{\"act\":\"set\",\"params\":[\"pwr\"],\"vals\":[[{\"val\":1}]]}";

    protected JSONObject mSession;
    protected String mFamilyId;
    protected String mRoomId;

    /** Registers the owner with a family "Home" and a room "Living room". */
    protected void ownerWithFamily() throws Exception {
        mSession = registerAccount(ACCOUNT, PASSWORD);
        mFamilyId = createFamily(mSession, "Home");
        JSONObject room = new JSONObject();
        room.put("name", "Living room");
        JSONObject body = new JSONObject();
        body.put("addroom", new JSONArray());
        body.getJSONArray("addroom").add(room);
        mRoomId = familyPost("/appsync/group/room/add", body).getJSONObject("data")
                .getJSONArray("addroom").getJSONObject(0).getString("roomid");
    }

    /** Adds a device of the stand-in home (a sub-device with its gateway) to the family's room, under the given name. */
    protected JSONObject addDevice(String did, String name) throws Exception {
        StandInDevices.Device device = StandInDevices.device(did);
        JSONObject cookie = new JSONObject();
        cookie.put("devtype", device.type);
        cookie.put("devname", name);
        JSONObject endpoint = new JSONObject();
        endpoint.put("endpointId", did);
        endpoint.put("friendlyName", name);
        endpoint.put("mac", device.mac);
        endpoint.put("productId", device.pid);
        endpoint.put("roomId", mRoomId);
        if (device.gatewayDid != null) {
            endpoint.put("gatewayId", device.gatewayDid);
        }
        endpoint.put("cookie", Base64.encodeToString(cookie.toJSONString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        familyPost("/app/endpoint/modify", endpoint);
        return endpoint;
    }

    /** Posts as the owner, in the family (its id in the "familyid" header and query). */
    protected JSONObject familyPost(String path, Object body) throws Exception {
        Request request = new Request.Builder().url("http://localhost:" + cloud.port() + path + "?familyid=" + mFamilyId)
                .post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(body)))
                .header("userid", mSession.getString("userid")).header("loginsession", mSession.getString("loginsession"))
                .header("familyid", mFamilyId).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** Signs the owner in; answers the home screen. */
    protected Activity signInOwner() {
        return signIn(ACCOUNT, PASSWORD);
    }

    /** Taps the device on the home screen; answers its control page. */
    protected static DeviceH5Activity devicePage(Activity home, String name) {
        AppDriver.tap(home, name);
        return AppDriver.followTo(home, DeviceH5Activity.class);
    }

    /** Taps the title bar's right button (the device page's "more"); answers the screen it opens. */
    protected static <T extends Activity> T tapMore(Activity screen, Class<T> target) {
        ((ViewGroup) screen.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        AppDriver.settle();
        return AppDriver.followTo(screen, target);
    }

    /** Taps the text; answers the screen of the given class that it opens. */
    protected static <T extends Activity> T tapTo(Activity screen, String text, Class<T> target) {
        AppDriver.tap(screen, text);
        return AppDriver.followTo(screen, target);
    }

    /** Opens the home screen's "+" menu and taps the entry with the text; answers the screen it opens. */
    protected static <T extends Activity> T tapAddMenu(Activity home, String entry, Class<T> target) {
        home.findViewById(R.id.iv_add).performClick();
        AppDriver.settle();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                AppDriver.settle();
                return AppDriver.followTo(home, target);
            }
        }
        throw new AssertionError("no \"" + entry + "\" in the add menu");
    }

    private static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    protected static String text(int id) {
        return BLMultiResourceFactory.text(id);
    }
}
