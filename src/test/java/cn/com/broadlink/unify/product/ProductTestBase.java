package cn.com.broadlink.unify.product;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;
import android.widget.ListView;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDBProvider;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.AppTestBase;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import cn.com.broadlink.unify.app.product.presenter.SmartConfigDeviceContainer;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity;
import cn.com.broadlink.unify.app.product.utils.DeviceDiscoveryService;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import androidx.test.platform.app.InstrumentationRegistry;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.table.TableUtils;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertTrue;

/**
 * Base of the add-device tests: the owner has a family with one room, made through the cloud's
 * paths as another phone of the owner would; the app is then signed in from its start. A tall
 * screen shows the found devices in one page.
 */
@Config(qualifiers = "h1280dp")
public abstract class ProductTestBase extends AppTestBase {

    protected static final String ACCOUNT = "owner@example.com";
    protected static final String PASSWORD = "Passw0rd!";
    protected static final String ROOM = "Living room";

    protected JSONObject mSession;
    protected String mFamilyId;
    protected String mRoomId;

    /**
     * The test's app ends as its process would: its screens close (so the timers and listeners
     * they stop on closing end), and the discovery the app keeps in single instances starts anew
     * in the next test.
     */
    @After
    public void closeScreens() throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : BLAppUtils.getActivityList()) {
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
            instrumentation.callActivityOnDestroy(activity);
        }
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.SLEEP);
        // ORMLite keeps the open database in a static helper across tests: its tables are emptied
        // as a new install's would be.
        OrmLiteSqliteOpenHelper database = ReflectionHelpers.getStaticField(OpenHelperManager.class, "helper");
        if (database != null) {
            for (Class<?> table : new AppDBProvider().tables()) {
                TableUtils.clearTable(database.getConnectionSource(), table);
            }
        }
        for (Class<?> single : new Class<?>[]{ProbeDeviceContainer.class, SmartConfigDeviceContainer.class}) {
            java.lang.reflect.Field instance = single.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The owner's account, family and room. */
    protected void ownerWithRoom() throws Exception {
        mSession = registerAccount(ACCOUNT, PASSWORD);
        mFamilyId = createFamily(mSession, "Home");
        JSONObject room = new JSONObject();
        room.put("name", ROOM);
        JSONObject body = new JSONObject();
        body.put("addroom", new JSONArray().fluentAdd(room));
        mRoomId = post("/appsync/group/room/add?familyid=" + mFamilyId, body, mSession)
                .getJSONObject("data").getJSONArray("addroom").getJSONObject(0).getString("roomid");
    }

    /** A device of the stand-in home, added to the family's room by the owner's other phone. */
    protected void addToFamily(String did, String name) throws Exception {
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
        endpoint.put("cookie", Base64.encodeToString(cookie.toJSONString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        Request request = new Request.Builder().url("http://localhost:" + cloud.port() + "/app/endpoint/modify")
                .post(RequestBody.create(MediaType.parse("application/json"), endpoint.toJSONString()))
                .header("userid", mSession.getString("userid")).header("loginsession", mSession.getString("loginsession"))
                .header("familyid", mFamilyId).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    /** The owner's account, family and room; answers the home page the app lands on. */
    protected Activity signedInHome() throws Exception {
        ownerWithRoom();
        return signIn(ACCOUNT, PASSWORD);
    }

    /**
     * The phone's Wi-Fi (the host's): on and joined to the network, with the location permission
     * that Wi-Fi set-up asks for.
     */
    protected static void joinWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID(ssid);
        Shadows.shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** From the home page through the category to the list of devices found nearby. */
    protected static Activity toFoundDevices(Activity home, String category) {
        Activity screen = go(answerNewDeviceOffer(home, R.string.common_main_add_device_ignored), text(R.string.common_main_add_device));
        assertOn(screen, SelectCategoryActivity.class);
        return go(screen, category);
    }

    /** Taps the entry of the home page's "+" menu; answers the screen it opens. */
    protected static Activity addMenu(Activity home, int entry) {
        home.findViewById(R.id.iv_add).performClick();
        AppDriver.settle();
        ListView entries = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < entries.getCount(); i++) {
            if (text(entry).equals(entries.getItemAtPosition(i))) {
                entries.performItemClick(entries.getChildAt(i), i, i);
            }
        }
        return AppDriver.follow(home);
    }

    /** From the room choice: picks the room, names the device and saves; answers the finish screen. */
    protected static Activity roomAndName(Activity chooseRoom, String name) {
        assertOn(chooseRoom, FindDeviceChooseRoomActivity.class);
        AppDriver.tap(chooseRoom, ROOM);
        Activity screen = go(chooseRoom, text(R.string.common_general_button_next));
        type(screen, R.id.input_name, name);
        return go(screen, text(R.string.common_general_button_save));
    }

    /** Waits for the home page's "new devices found" offer and answers it with the given button. */
    protected static Activity answerNewDeviceOffer(Activity home, int button) {
        assertShows(home, text(R.string.common_main_add_device_select_or_ignored));
        return go(home, text(button));
    }

    /** Long-presses the row that shows the text. */
    protected static void longPress(Activity screen, String text) {
        android.view.View view = find(screen.getWindow().getDecorView(), text);
        while (view != null && !view.isLongClickable() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        assertTrue(AppDriver.describe(screen), view != null && view.performLongClick());
        AppDriver.settle();
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(int id) {
        return BLMultiResourceFactory.text(id);
    }

    /** Taps the text and answers the screen the app goes on to (or the same one). */
    protected static Activity go(Activity screen, String text) {
        AppDriver.tap(screen, text);
        return AppDriver.follow(screen);
    }

    /** A user's pause before tapping the same button again (the app drops a second tap within half a second). */
    protected static void pause() {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** Hands the result the closed screen set to the screen that opened it, as the system does. */
    protected static void returnResult(Activity opener, Activity closed) {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(opener).getNextStartedActivityForResult();
        Shadows.shadowOf(opener).receiveResult(request.intent, Shadows.shadowOf(closed).getResultCode(), Shadows.shadowOf(closed).getResultIntent());
        AppDriver.settle();
    }

    /** Waits for the screen that background work opens (at most the given time) and answers it. */
    protected static Activity awaitNext(Activity screen, long timeoutMs) {
        AppDriver.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, timeoutMs);
        return AppDriver.follow(screen);
    }

    protected static void assertOn(Activity screen, Class<? extends Activity> expected) {
        assertTrue(AppDriver.describe(screen), expected.isInstance(screen));
    }

    protected static void assertShows(Activity screen, String text) {
        assertTrue(AppDriver.describe(screen), AppDriver.waitFor(() -> AppDriver.visibleTexts(screen).contains(text)));
    }

    /** The endpoint the cloud keeps for the family under that name, or null. */
    protected JSONObject storedEndpoint(String name) {
        for (JSONObject e : cloud.table("endpoint").values()) {
            if (mFamilyId.equals(e.getString("familyId")) && name.equals(e.getString("friendlyName"))) {
                return e;
            }
        }
        return null;
    }
}
