package cn.com.broadlink.unify;

import android.app.Activity;
import android.widget.EditText;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.SelectCountryServerActivity;
import cn.com.broadlink.unify.common.AppCountryProvider;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.cloud.CloudStandIn;
import standin.roku.RokuStandIn;

/**
 * Base of the tests that run the app: the stand-ins run where the shipped settings point and start
 * empty for every test; accounts and families that a test needs beforehand are made through the
 * cloud's own paths, the way another phone of the user would make them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static CloudStandIn cloud;

    @BeforeClass
    public static void startStandIns() throws Exception {
        cloud = AppDriver.startCloud();
        String roku = JSON.parseObject(new String(Files.readAllBytes(new File("src/main/assets/config/app_function_configs.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject("product").getString("rokuSearchAddress");
        if (RokuStandIn.running() == null) {
            RokuStandIn.start(URI.create("ecp://" + roku).getPort(), 0);
        }
    }

    @Before
    public void emptyStandIns() {
        for (CloudStandIn server : CloudStandIn.all()) {
            for (Map.Entry<String, Map<String, JSONObject>> table : server.store.entrySet()) {
                // the area catalogue is the cloud's own fixed data, not what users sent
                if (!table.getKey().equals("area")) {
                    table.getValue().clear();
                }
            }
        }
        StandInDevices.reset();
    }

    /**
     * Every test is a new app process; ARouter keeps its init (and the first app as its context) in
     * statics that a new process would not have, and the area data keeps its memory cache there, so
     * they are dropped as a process end drops them, and the device page's mode is back to normal.
     */
    @After
    public void endProcess() throws Exception {
        for (String name : new String[] {"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = Class.forName(name).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        Field areas = AppCountryProvider.class.getDeclaredField("sInstance");
        areas.setAccessible(true);
        areas.set(null, null);
        DeviceModeConfig.type = DeviceModeConfig.DeviceType.NORMAL;
        AppDriver.sCallers.clear();
        AppDriver.sPaused.clear();
    }

    /** Posts to the cloud stand-in as the app does; answers its JSON. */
    protected static JSONObject post(String path, Object body, JSONObject session) throws Exception {
        Request.Builder request = new Request.Builder().url("http://localhost:" + cloud.port() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(body)));
        if (session != null) {
            request.header("userid", session.getString("userid")).header("loginsession", session.getString("loginsession"));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** Registers an account with a verification code, as the sign-up screens do; answers its session. */
    protected static JSONObject registerAccount(String account, String password) throws Exception {
        JSONObject send = new JSONObject();
        send.put("account", account);
        send.put("purpose", "register");
        post("/account/vcode/send", send, null);
        JSONObject register = new JSONObject();
        register.put("account", account);
        register.put("password", password);
        register.put("code", cloud.table("account_vcode").get(account + "|register").getString("code"));
        return post("/account/register", register, null).getJSONObject("data");
    }

    /** Creates a family of the session's user on the cloud; answers its id. */
    protected static String createFamily(JSONObject session, String name) throws Exception {
        JSONObject family = new JSONObject();
        family.put("name", name);
        family.put("countryCode", "44");
        return post("/appsync/group/family/add", family, session).getJSONObject("data").getString("familyId");
    }

    /** Launches the app, chooses the country on the first run and answers the login screen. */
    protected static Activity firstRun() {
        Activity screen = AppDriver.launchPastGuide(SelectCountryServerActivity.class);
        AppDriver.tap(screen, BLMultiResourceFactory.text(R.string.common_account_button_read_and_agree));
        AppDriver.tap(screen, "United Kingdom");
        AppDriver.tap(screen, BLMultiResourceFactory.text(R.string.common_general_button_confirm));
        AppDriver.tap(screen, BLMultiResourceFactory.text(R.string.common_general_button_confirm));
        return AppDriver.followTo(screen, AccountLoginActivity.class);
    }

    /** Signs in on the login screen with account and password; answers the screen the app lands on. */
    protected static Activity signIn(String account, String password) {
        Activity login = firstRun();
        type(login, R.id.v_account_id, account);
        type(login, R.id.v_account_pwd, password);
        AppDriver.tap(login, BLMultiResourceFactory.text(R.string.common_account_signin_button_signin));
        return AppDriver.follow(login);
    }

    /** Types into the input field of a BLInputTextView or a plain EditText. */
    protected static void type(Activity screen, int id, String text) {
        android.view.View view = screen.findViewById(id);
        EditText edit = view instanceof EditText ? (EditText) view : firstEdit(view);
        edit.setText(text);
        AppDriver.settle();
    }

    private static EditText firstEdit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
