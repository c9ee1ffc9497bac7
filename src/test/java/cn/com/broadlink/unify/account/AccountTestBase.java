package cn.com.broadlink.unify.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.AppTestBase;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the account tests share: taps and typing on what is shown (several screens keep hidden
 * fields with the same ids), the codes the cloud sent, screens opened for a result, the third
 * party's sign-in page, and the ways into the login of the new UE and into the profile.
 */
abstract class AccountTestBase extends AppTestBase {

    static final String ACCOUNT = "ann@example.com";
    static final String PASSWORD = "abc12345";

    static String text(int id, Object... args) {
        return BLMultiResourceFactory.text(id, args);
    }

    /** Lets the app's clock pass the double-tap guard (OnSingleClickListener), then taps the text. */
    static void tap(Activity screen, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppDriver.tap(screen, text);
    }

    /** Taps the shown view of the id (through its nearest clickable parent). */
    static void tapId(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = AppDriver.shown(screen.getWindow().getDecorView(), id);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.settle();
    }

    /** Types into the shown field of the id. */
    static void typeIn(Activity screen, int id, String text) {
        edit(AppDriver.shown(screen.getWindow().getDecorView(), id)).setText(text);
        AppDriver.settle();
    }

    /** The text of the shown view of the id, null when it is not shown. */
    static String shownText(Activity screen, int id) {
        View view = AppDriver.shown(screen.getWindow().getDecorView(), id);
        return view == null ? null : String.valueOf(((android.widget.TextView) view).getText());
    }

    static boolean enabled(Activity screen, int id) {
        return AppDriver.shown(screen.getWindow().getDecorView(), id).isEnabled();
    }

    /** What the app shows when the cloud refuses a verification code. */
    static String wrongCode() {
        return text(R.string.common_error_1010) + "(-1010)";
    }

    /** The verification code the cloud sent to the account for the purpose. */
    static String sentCode(String account, String purpose) {
        String key = account + "|" + purpose;
        if (!AppDriver.waitFor(() -> cloud.table("account_vcode").containsKey(key))) {
            throw new AssertionError("no code sent for " + key);
        }
        return cloud.table("account_vcode").get(key).getString("code");
    }

    /** Waits until the latest toast is the text. */
    static boolean toasted(String text) {
        return AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the screen shows the text. */
    static boolean shows(Activity screen, String text) {
        return AppDriver.waitFor(() -> AppDriver.visibleTexts(screen).contains(text));
    }

    /** The user's account record on the cloud. */
    static JSONObject cloudAccount(String account) {
        for (JSONObject acc : cloud.table("account").values()) {
            if (account.equals(acc.getString("email"))) {
                return acc;
            }
        }
        return null;
    }

    /** Opens the screen the caller started for a result, lets the user act on it, and hands its result back. */
    static void forResult(Activity caller, Consumer<Activity> user) {
        AppDriver.waitFor(() -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        Activity screen = AppDriver.follow(caller);
        user.accept(screen);
        AppDriver.waitFor(screen::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppDriver.settle();
    }

    /**
     * The third party's sign-in page (the cloud stand-in's): the user signs in there as the given
     * account, upon which the page opens its result address.
     */
    static void signInOnPage(Activity page, String user) {
        WebView web = page.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url.replace("/authorize", "/token") + "&user=" + user);
    }

    /** The page a web screen shows, as the server hands it to the web view: its status code and text. */
    static String servedPage(BaseCordovaActivity screen) {
        Request request = new Request.Builder().url(shadowOf(screen.mWebView).getLastLoadedUrl()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code() + " " + response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The login screen of the new UE (the build's switch account.newUeVersion), after the first run. */
    static AccountLoginActivity newUeLogin() {
        firstRun();
        AppFunctionConfigs.account.newUeVersion = true;
        return AppDriver.launchTo(AccountLoginActivity.class);
    }

    /** Signs in (the account has a family) and opens the profile from the Me tab. */
    static AccountInfoActivity profile() throws Exception {
        createFamily(registerAccount(ACCOUNT, PASSWORD), "Home");
        Activity home = signIn(ACCOUNT, PASSWORD);
        tap(home, text(R.string.app_tab_me));
        tapId(home, R.id.tv_user_name);
        AccountInfoActivity profile = AppDriver.followTo(home, AccountInfoActivity.class);
        shows(profile, ACCOUNT);
        return profile;
    }

    private static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
