/*
 * Drives the app's login screens through AppDriver and checks the results in the app's cached user
 * info and in the cloud's account tables. The vendor-account tests first register an account with
 * a family named Home, then go from the new-UE login screen to the vendor login page. The server
 * test changes the region before signing in, and then looks the new account up on that region's
 * server. Screens opened for a result are handled in lambdas passed to forResult, and the tests go
 * on with the page that opened them.
 */
package cn.com.broadlink.unify.account;

import android.app.Activity;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.net.URI;

import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The login of the new UE: the vendor account by code, the server choice,
 * third-party sign-in and the offer to link a third-party account after login.
 */
public class AccountThirdPartyTest extends AccountTestBase {

    /**
     * Logs in by verification code with a country code found by search: typing "Sing" and tapping
     * Singapore replaces the shown +44 with +65.
     */
    @Test
    public void codeLoginWithTheCountryCodeSearchedFor() throws Exception {
        // The account and its family exist in the cloud before the app logs in, so the login works
        // on an existing account that has a home.
        createFamily(registerAccount(ACCOUNT, PASSWORD), "Home");
        AccountLoginActivity start = newUeLogin();
        tap(start, text(R.string.common_account_broadlink_title));
        BroadlinkAccountLoginActivity login = AppDriver.followTo(start, BroadlinkAccountLoginActivity.class);
        tap(login, text(R.string.common_account_login_by_vcode));
        tap(login, "+44");
        // The lambda acts on the country search screen opened from the login page; the +65 check
        // afterwards reads the login page again.
        forResult(login, search -> {
            typeIn(search, R.id.et_search_content, "Sing");
            tap(search, "Singapore");
        });
        assertTrue(AppDriver.visibleTexts(login).contains("+65"));

        typeIn(login, R.id.v_account_id, ACCOUNT);
        tap(login, text(R.string.common_account_register_send_verification_code));
        // sentCode returns the code the cloud sent to this account for the "login" purpose.
        String code = sentCode(ACCOUNT, "login");
        // The wrong code is whichever of 123456 or 654321 differs from the real one, so the
        // wrong-code toast is certain; if the real code is 123456, 654321 is typed.
        typeIn(login, R.id.v_verify_code, code.equals("123456") ? "654321" : "123456");
        tapId(login, R.id.bt_commit);
        assertTrue(toasted(wrongCode()));
        // Retyping the real code in the same field and submitting again shows that the failed
        // attempt does not block the next one.
        typeIn(login, R.id.v_verify_code, code);
        tapId(login, R.id.bt_commit);

        AppDriver.followTo(login, HomepageActivity.class);
        // Once the home page is open, the cached user info must hold the logged-in account.
        assertEquals(ACCOUNT, BLAccountCacheHelper.userInfo().getAccount());
    }

    /**
     * The server (another region) is chosen before login, and the app moves to its host; Apple
     * signs in on its web page there (a new account on that server), WeChat needs its app.
     */
    @Test
    public void serverChoiceThenAppleSignInOnItsPage() {
        AccountLoginActivity login = newUeLogin();
        tapId(login, R.id.tv_server_name);
        forResult(login, servers -> {
            assertTrue(AppDriver.visibleTexts(servers).contains(text(R.string.app_server_local)));
            tap(servers, text(R.string.app_server_local_eu));
            tap(servers, text(R.string.common_confirm_button));
        });
        // The EU entry is taken as index 1 of the app's server list, and its host must already be
        // the configured host after the confirm tap.
        String host = AppServiceManager.getInstance().serverList(login).get(1).getHost();
        assertEquals(host, APPSettingConfig.info().getHost());
        assertTrue(AppDriver.visibleTexts(login).contains(text(R.string.app_server_local_eu)));

        // The WeChat app is not installed here, so the tap only toasts the install tip.
        tap(login, text(R.string.common_account_login_wechat));
        assertTrue(toasted(text(R.string.common_account_install_wechat_tips)));

        tap(login, text(R.string.common_account_login_apple));
        forResult(login, page -> signInOnPage(page, "carol"));
        AppDriver.followTo(login, FamilyCreateSelectAddressActivity.class);
        // The account is read from the cloud running on the chosen host's port, keyed by the user
        // id the app has just cached.
        JSONObject account = CloudStandIn.running(URI.create(host).getPort()).table("account").get(BLAccountCacheHelper.userInfo().getUserId());
        assertEquals("apple", account.getJSONArray("binds").getJSONObject(0).getString("thirdtype"));
        // cloud is the default server's store; because it stays empty, the Apple account was
        // created only on the chosen region's server.
        assertTrue(cloud.table("account").isEmpty());
    }

    /** After a vendor login, home offers to link a third-party account; Google's page links it. */
    @Test
    public void homeOffersToLinkAGoogleAccount() throws Exception {
        createFamily(registerAccount(ACCOUNT, PASSWORD), "Home");
        AccountLoginActivity start = newUeLogin();
        tap(start, text(R.string.common_account_broadlink_title));
        BroadlinkAccountLoginActivity login = AppDriver.followTo(start, BroadlinkAccountLoginActivity.class);
        typeIn(login, R.id.v_account_id, ACCOUNT);
        typeIn(login, R.id.v_account_pwd, PASSWORD);
        tapId(login, R.id.bt_commit);
        // After a password login, the app stops on the offer to link a third-party account instead
        // of going to the home page.
        BindThirdAccountActivity bind = AppDriver.followTo(login, BindThirdAccountActivity.class);

        tap(bind, text(R.string.common_account_login_google));
        // The Google sign-in page is completed as the user "Ann.G".
        forResult(bind, page -> signInOnPage(page, "Ann.G"));
        assertTrue(toasted(text(R.string.common_account_bind_success)));
        // Exactly one bind, of type google, must be stored on the vendor account in the cloud.
        JSONArray binds = cloudAccount(ACCOUNT).getJSONArray("binds");
        assertEquals(1, binds.size());
        assertEquals("google", binds.getJSONObject(0).getString("thirdtype"));
    }
}
