package cn.com.broadlink.unify.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.AppTestBase;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.SelectCountryServerActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the Me-area tests share: a user with a family, signed in through the app's screens (each
 * screen followed as soon as the app opens it); taps the way a user makes them; devices and codes
 * that the user's other phone or another user makes through the cloud's paths. The screen is tall
 * enough to show every row of the Me tab.
 */
@Config(qualifiers = "h1000dp")
public abstract class MeTestBase extends AppTestBase {

    protected static final String ACCOUNT = "me@example.com";
    protected static final String PASSWORD = "secret123";
    protected static final String PLUG = StandInDevices.did("02:00:00:00:00:01");

    protected JSONObject mSession;
    protected String mFamilyId;

    protected static String text(int id, Object... args) {
        return BLMultiResourceFactory.text(id, args);
    }

    /** Registers the user with a family "Home" on the cloud. */
    protected void user() throws Exception {
        mSession = registerAccount(ACCOUNT, PASSWORD);
        mFamilyId = createFamily(mSession, "Home");
    }

    /** Registers the user (unless done) and signs in on the first run; answers the home page. */
    protected Activity signedIn() throws Exception {
        if (mSession == null) {
            user();
        }
        Activity login = reach(firstRunScreen(), AccountLoginActivity.class);
        type(login, R.id.v_account_id, ACCOUNT);
        type(login, R.id.v_account_pwd, PASSWORD);
        AppDriver.tap(login, text(R.string.common_account_signin_button_signin));
        Activity home = reach(login, HomepageActivity.class);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains("Home")));
        return home;
    }

    /** Launches the app, agrees to the terms and chooses the country; answers the screen it left. */
    protected static Activity firstRunScreen() {
        Activity screen = AppDriver.launchPastGuide(SelectCountryServerActivity.class);
        AppDriver.tap(screen, text(R.string.common_account_button_read_and_agree));
        AppDriver.tap(screen, "United Kingdom");
        AppDriver.tap(screen, text(R.string.common_general_button_confirm));
        AppDriver.tap(screen, text(R.string.common_general_button_confirm));
        return screen;
    }

    protected static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Follows the screens the app opens until one of this class shows. */
    protected static <T extends Activity> T reach(Activity from, Class<T> cls) {
        Activity current = from;
        for (int i = 0; i < 8 && !cls.isInstance(current); i++) {
            current = open(current);
        }
        assertTrue(AppDriver.describe(current), cls.isInstance(current));
        return cls.cast(current);
    }

    /** The screen the app opened last, shown. */
    protected static Activity open(Activity from) {
        Intent next = nextIntent(from);
        return AppDriver.start(next);
    }

    /** The intent of the screen the app opened last (of this app or another one). */
    protected static Intent nextIntent(Activity from) {
        Intent[] next = new Intent[1];
        assertTrue("no screen opened from " + AppDriver.describe(from), AppDriver.waitFor(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    /** The screen below shows again once the one over it has closed. */
    protected static void backTo(Activity below) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(below);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
        AppDriver.settle();
    }

    /**
     * Taps a text a moment after the last tap, so that screens which drop double taps take it; in
     * a dialog of the screen first (the home's "new device found" popup may have opened after it).
     */
    protected static void tap(Activity screen, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = inDialogs(screen, text);
        if (view == null) {
            AppDriver.tap(screen, text);
            return;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.settle();
    }

    /** The view with the text in a dialog shown over the screen. */
    private static View inDialogs(Activity screen, String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            View found = dialogs.get(i).isShowing() && owner == screen ? withText(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown view with this id (an icon, or a button several screens share the id of). */
    protected static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = AppDriver.shown(screen.getWindow().getDecorView(), id);
        assertTrue("no shown view " + id + " on " + AppDriver.describe(screen), view != null);
        view.performClick();
        AppDriver.settle();
    }

    /** Home's "+" menu → the entry; answers the screen it opens. */
    protected static Activity homeMenu(Activity home, int entry) {
        click(home, R.id.iv_add);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no menu open", popup != null && popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(entry).equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                AppDriver.settle();
                return open(home);
            }
        }
        throw new AssertionError(text(entry) + " not in the menu");
    }

    /** Waits until the screen, or a dialog shown over it, shows the text. */
    protected static boolean shows(Activity screen, String text) {
        return AppDriver.waitFor(() -> AppDriver.visibleTexts(screen).contains(text) || inDialogs(screen, text) != null);
    }

    /** The address the web page screen loaded. */
    protected static String page(Activity screen) {
        assertTrue(AppDriver.describe(screen), screen instanceof BaseCordovaActivity);
        return shadowOf(((BaseCordovaActivity) screen).mWebView).getLastLoadedUrl();
    }

    /** Adds a room to the family; answers its id. */
    protected static String addRoom(JSONObject session, String familyId, String name) throws Exception {
        JSONObject room = new JSONObject();
        room.put("name", name);
        JSONObject body = new JSONObject();
        body.put("addroom", new JSONArray(Collections.<Object>singletonList(room)));
        return post("/appsync/group/room/add?familyid=" + familyId, body, session).getJSONObject("data")
                .getJSONArray("addroom").getJSONObject(0).getString("roomid");
    }

    /** Adds a device of the stand-in home to a new room of the family, as the setup on another phone does. */
    protected static void addDevice(JSONObject session, String familyId, String did, String name) throws Exception {
        JSONObject endpoint = new JSONObject();
        endpoint.put("endpointId", did);
        endpoint.put("friendlyName", name);
        endpoint.put("roomId", addRoom(session, familyId, name + " room"));
        endpoint.put("mac", StandInDevices.device(did).mac);
        endpoint.put("productId", StandInDevices.device(did).pid);
        assertEquals(0, familyPost("/app/endpoint/modify", familyId, endpoint, session).getIntValue("status"));
    }

    /** Posts as the user in the family (its id in the "familyid" header and query). */
    protected static JSONObject familyPost(String path, String familyId, Object body, JSONObject session) throws Exception {
        Request request = new Request.Builder().url("http://localhost:" + cloud.port() + path + "?familyid=" + familyId)
                .header("userid", session.getString("userid")).header("loginsession", session.getString("loginsession"))
                .header("familyid", familyId)
                .post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(body))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
