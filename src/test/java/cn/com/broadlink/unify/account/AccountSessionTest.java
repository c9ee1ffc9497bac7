/*
 * Tests what ends a session or lends it to other apps. Logout and withdrawal start from the Me tab
 * of a signed-in account. They end on the login screen, with the session key gone from the cloud's
 * account_session table. The two authorisation tests open the app's consent screens directly by
 * intent, as an outside app would. They compare the result intent each screen hands back with the
 * grant the cloud recorded under the returned code. The class-wide screen height qualifier applies
 * to every test, and the Google test adds a German locale on top with "+".
 */
package cn.com.broadlink.unify.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.AppAccountOauthActivity;
import cn.com.broadlink.unify.app.account.activity.GoogleAppFlipActivity;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.main.activity.AboutActivity;
import cn.com.broadlink.unify.app.main.activity.CommonSetActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out, withdraw the privacy consent, and grant another app access to the account. */
@Config(qualifiers = "h1000dp")
public class AccountSessionTest extends AccountTestBase {

    /**
     * Shared start for the first two tests: an account with a family, signed in, with the Me tab
     * selected on home.
     */
    private static Activity meTab() throws Exception {
        createFamily(registerAccount(ACCOUNT, PASSWORD), "Home");
        Activity home = signIn(ACCOUNT, PASSWORD);
        tap(home, text(R.string.app_tab_me));
        return home;
    }

    /**
     * Checks the session key against the cloud's session table.
     */
    private static boolean sessionOnCloud(String session) {
        return cloud.table("account_session").containsKey(session);
    }

    @Test
    public void logoutEndsTheSessionAndThePushRegistration() throws Exception {
        Activity home = meTab();
        String session = BLAccountCacheHelper.userInfo().getSession();
        String userId = BLAccountCacheHelper.userInfo().getUserId();
        // Waits for the push registration first, so the final check cannot pass just because
        // registration had not happened yet.
        assertTrue(AppDriver.waitFor(() -> cloud.table("push_token").values().stream().anyMatch(t -> userId.equals(t.getString("userid")))));

        tap(home, text(R.string.common_me_setting));
        CommonSetActivity settings = AppDriver.followTo(home, CommonSetActivity.class);
        tap(settings, text(R.string.common_me_setting_logout));
        // Logout asks for confirmation in a dialog; the second tap answers it.
        tap(settings, text(R.string.common_general_button_confirm));

        AppDriver.followTo(settings, AccountLoginActivity.class);
        assertFalse(BLAccountCacheHelper.userInfo().isLogin());
        // The session key the app held before logout must no longer be on the cloud.
        assertFalse(sessionOnCloud(session));
        assertTrue(cloud.table("push_token").values().stream().noneMatch(t -> userId.equals(t.getString("userid"))));
    }

    @Test
    public void withdrawingThePrivacyConsentLogsOut() throws Exception {
        Activity home = meTab();
        String session = BLAccountCacheHelper.userInfo().getSession();
        tap(home, text(R.string.common_me_about));
        AboutActivity about = AppDriver.followTo(home, AboutActivity.class);
        tap(about, text(R.string.common_account_privacy_ptivacyterms));
        PrivacyTermWithdrawActivity terms = AppDriver.followTo(about, PrivacyTermWithdrawActivity.class);
        tap(terms, text(R.string.common_general_withdraw_authorization));
        tap(terms, text(R.string.common_general_button_confirm));

        AppDriver.followTo(terms, AccountLoginActivity.class);
        assertFalse(sessionOnCloud(session));
        // Read with default true, so this passes only if withdrawal wrote false under the key.
        assertFalse(BLPreferencesUtils.getBoolean(terms, "show_pricy_dialog", true));
    }

    /**
     * On a new German phone Google's app asks before the app was ever opened: the user logs in
     * first, then grants; a denial answers error 13. Opened from its icon afterwards, the app goes on.
     */
    @Test
    @Config(qualifiers = "+de-rDE")
    public void googleAppFlipLogsInFirstThenGrantsACode() throws Exception {
        createFamily(registerAccount(ACCOUNT, PASSWORD), "Home");
        // The request Google's app sends, built without any earlier launch of the app.
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), GoogleAppFlipActivity.class)
                .putExtra("CLIENT_ID", "google-home").putExtra("REDIRECT_URI", "https://example.com/link");
        // setup() runs the screen through create, start and resume; with nobody logged in it
        // starts the login for a result, which forResult then drives.
        ActivityController<GoogleAppFlipActivity> flip = Robolectric.buildActivity(GoogleAppFlipActivity.class, ask).setup();
        forResult(flip.get(), login -> {
            typeIn(login, R.id.v_account_id, ACCOUNT);
            typeIn(login, R.id.v_account_pwd, PASSWORD);
            tap(login, text(R.string.common_account_signin_button_signin));
        });
        // Cycles the screen through pause and resume, as returning to it would, before checking
        // that it shows the account.
        flip.pause().resume();
        assertTrue(shows(flip.get(), ACCOUNT));

        tap(flip.get(), text(R.string.common_google_flip_button_oauth));
        assertTrue(AppDriver.waitFor(flip.get()::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(flip.get()).getResultCode());
        // The returned authorization code is the key under which the cloud stored the grant.
        JSONObject grant = cloud.table("account_oauth_grant").get(shadowOf(flip.get()).getResultIntent().getStringExtra("AUTHORIZATION_CODE"));
        assertEquals("google-home", grant.getString("client_id"));
        assertEquals(BLAccountCacheHelper.userInfo().getUserId(), grant.getString("userid"));

        // A second request on a fresh screen, now with the user already logged in.
        GoogleAppFlipActivity again = Robolectric.buildActivity(GoogleAppFlipActivity.class, ask).setup().get();
        tap(again, text(R.string.common_google_flip_button_reject));
        assertEquals(GoogleAppFlipActivity.APP_FLIP_RESULT_ERROR, shadowOf(again).getResultCode());
        // Read with default 0, so a missing extra fails as well.
        assertEquals(13, shadowOf(again).getResultIntent().getIntExtra("ERROR_CODE", 0));

        // Opened from its icon, the app goes on past its guide to the home screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened under Google's app went with it
        }
        // Launched from its icon, the app is expected to pass the guide and land on the home
        // screen.
        AppDriver.launchPastGuide(HomepageActivity.class);
    }

    /** Another app asks for a token for the logged-in account; without client id it is refused at once. */
    @Test
    public void anotherAppIsGrantedATokenOnlyWithAFullRequest() throws Exception {
        createFamily(registerAccount(ACCOUNT, PASSWORD), "Home");
        signIn(ACCOUNT, PASSWORD);
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), AppAccountOauthActivity.class)
                .putExtra("response_type", "token").putExtra("redirect_uri", "app://done");
        // Without client_id the screen answers at once with error -80002, with no tap needed.
        AppAccountOauthActivity refused = askedBy(ask);
        assertEquals(-80002, shadowOf(refused).getResultIntent().getIntExtra("error", 0));

        // putExtra changes the same intent, so the second request differs only by the added client
        // id.
        AppAccountOauthActivity oauth = askedBy(ask.putExtra("client_id", "speaker"));
        assertTrue(shows(oauth, ACCOUNT));
        tap(oauth, text(R.string.common_google_flip_button_oauth));
        assertTrue(AppDriver.waitFor(oauth::isFinishing));
        Intent answer = shadowOf(oauth).getResultIntent();
        // Read with default -1, so a missing error extra fails; 0 marks success.
        assertEquals(0, answer.getIntExtra("error", -1));
        assertEquals(BLAccountCacheHelper.userInfo().getUserId(), answer.getStringExtra("user_id"));
        JSONObject grant = cloud.table("account_oauth_grant").get(answer.getStringExtra("code"));
        // The token handed back must match the one the cloud recorded for that code.
        assertEquals(grant.getString("access_token"), answer.getStringExtra("access_token"));
        assertEquals("speaker", grant.getString("client_id"));
    }

    /** The screen as another app opens it, for a result. */
    private static AppAccountOauthActivity askedBy(Intent ask) {
        // Built but not yet set up, so the caller can be set before create runs.
        ActivityController<AppAccountOauthActivity> controller = Robolectric.buildActivity(AppAccountOauthActivity.class, ask);
        // Gives the screen a calling activity from another package, as a start for result by
        // another app would.
        shadowOf(controller.get()).setCallingActivity(new ComponentName("com.example.speaker", "com.example.speaker.Link"));
        return controller.setup().get();
    }
}
