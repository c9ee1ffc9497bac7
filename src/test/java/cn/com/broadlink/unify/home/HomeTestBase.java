package cn.com.broadlink.unify.home;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.db.BLDBCreateHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.AppTestBase;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.table.TableUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the home screen tests: Ann's families, rooms and devices are made beforehand through the
 * cloud's paths, as another phone of hers would have made them; the devices are the stand-in
 * home's plug and lamp (and further lamps a test adds).
 */
public abstract class HomeTestBase extends AppTestBase {

    static final String ANN = "ann@example.com";
    static final String PASSWORD = "secret123";
    static final String PLUG = StandInDevices.did("02:00:00:00:00:01");
    static final String LAMP = StandInDevices.did("02:00:00:00:00:02");
    private static final Instrumentation INST = InstrumentationRegistry.getInstrumentation();

    JSONObject mSession;

    /**
     * Every test is a fresh install of the app: its database (whose helper lives on in the test
     * process) is empty and no devices were found nearby yet.
     */
    @Before
    public void freshInstall() throws Exception {
        AppDBHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), AppDBHelper.class);
        for (Class<?> table : BLDBCreateHelper.tables()) {
            TableUtils.clearTable(helper.getConnectionSource(), table);
        }
        OpenHelperManager.releaseHelper();
        ProbeDeviceContainer.getInstance().update(new ArrayList<Parcelable>());
    }

    /** The screens close as the app ends, so their listeners stop before the next test. */
    @After
    public void closeScreens() {
        List<Activity> screens = BLAppUtils.getActivityList();
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity screen = screens.get(i);
            if (BLAppUtils.isActivityOnResume((FragmentActivity) screen)) {
                INST.callActivityOnPause(screen);
            }
            INST.callActivityOnDestroy(screen);
        }
        AppDriver.settle();
    }

    /** Posts to the cloud stand-in as Ann, in the given family. */
    JSONObject familyPost(String familyId, String path, Object body) throws Exception {
        Request request = new Request.Builder().url("http://localhost:" + cloud.port() + path + "?familyid=" + familyId)
                .post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(body)))
                .header("userid", mSession.getString("userid")).header("loginsession", mSession.getString("loginsession"))
                .header("familyid", familyId).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    String newFamily(String name) throws Exception {
        if (mSession == null) {
            mSession = registerAccount(ANN, PASSWORD);
        }
        return createFamily(mSession, name);
    }

    String addRoom(String familyId, String name, int order) throws Exception {
        JSONObject room = new JSONObject();
        room.put("name", name);
        room.put("order", order);
        JSONObject body = new JSONObject();
        body.put("addroom", Collections.singletonList(room));
        return familyPost(familyId, "/appsync/group/room/add", body)
                .getJSONObject("data").getJSONArray("addroom").getJSONObject(0).getString("roomid");
    }

    /** Adds a device of the stand-in home to a room; a did the home lacks becomes a new lamp there. */
    void addDevice(String familyId, String roomId, String did, String name, int order) throws Exception {
        StandInDevices.Device device = StandInDevices.device(did);
        if (device == null) {
            device = StandInDevices.add(new StandInDevices.Device(did, StandInDevices.PID_LAMP, did.substring(20), name));
            device.joined = true;
            device.state.put("pwr", 0);
        }
        JSONObject endpoint = new JSONObject();
        endpoint.put("endpointId", did);
        endpoint.put("productId", device.pid);
        endpoint.put("friendlyName", name);
        endpoint.put("mac", device.mac);
        endpoint.put("roomId", roomId);
        endpoint.put("order", order);
        familyPost(familyId, "/app/endpoint/modify", endpoint);
    }

    /** Signs Ann in and waits until the home page has loaded her family's data. */
    Activity signInHome() {
        return loaded(AppDriver.followTo(signIn(ANN, PASSWORD), HomepageActivity.class));
    }

    static Activity loaded(final Activity home) {
        if (!(home instanceof HomepageActivity)
                || !AppDriver.waitFor(() -> home.findViewById(R.id.rl_loading_layout).getVisibility() != View.VISIBLE)) {
            throw new AssertionError("home not loaded: " + AppDriver.describe(home));
        }
        AppDriver.settle();
        return home;
    }

    /** Opens the screen the last step started; the screen below it pauses. */
    static Activity open(Activity below) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen opened from " + AppDriver.describe(below));
        }
        INST.callActivityOnPause(below);
        return AppDriver.start(intent);
    }

    /** The screen below a finished one comes to the front again. */
    static void back(Activity below) {
        INST.callActivityOnResume(below);
        AppDriver.settle();
    }

    /** The room page the home screen shows. */
    static View currentPage(Activity home) {
        HomepageFragment fragment = ((HomepageActivity) home).mHomepageFragment;
        return fragment.mRoomViewPagerAdapter.getFragment(fragment.mVPDevice.getCurrentItem()).getView();
    }

    static String text(int id) {
        return BLMultiResourceFactory.text(id);
    }

    static Object pwr(String did) {
        return StandInDevices.device(did).state.get("pwr");
    }

    /**
     * Lets a second pass (the clock only moves when the test moves it): lists lay out their rows
     * and a view's guard against double taps lets the next tap through.
     */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the text in the drop-down menu that is open. */
    static void tapMenu(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> list = (AdapterView<?>) popup.getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the menu");
    }

    /** Taps the shown text inside the given view. */
    static void tapWithin(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + root);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with the id in the shown row that holds the text. */
    static void tapIn(Activity screen, String rowText, int id) {
        // A list lays its rows out again on the next frames after its data changed.
        pause();
        View row = rowOf(screen.getWindow().getDecorView(), rowText, id);
        if (row == null) {
            throw new AssertionError("no row \"" + rowText + "\" on " + AppDriver.describe(screen));
        }
        row.findViewById(id).performClick();
        AppDriver.settle();
    }

    static View rowOf(View view, String rowText, int id) {
        if (!view.isShown() || !(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        if (group.findViewById(id) != null && hasText(group, rowText)
                && (group.getParent() instanceof AdapterView || group.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            return group;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = rowOf(group.getChildAt(i), rowText, id);
            if (found != null) {
                return found;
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
}
