/*
 * Takes the sign-up flow from the login screen to a new account. openSignUp is the common entry:
 * it checks the privacy page the web view loaded by fetching it over HTTP, and requires the agree
 * box before continuing. It then returns the sign-up form. The tests fill email, code and password
 * in that order, reading the sent code from the cloud. They then check the stored account, or that
 * refused input left nothing on the cloud.
 */
package cn.com.broadlink.unify.account;

import android.app.Activity;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountSignUpInputAccountActivity;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign up: privacy terms → email and region → code → password; an email in use goes to the vendor login. */
public class AccountSignUpTest extends AccountTestBase {

    /** From the login screen to the sign-up form, past the privacy terms. */
    private static AccountSignUpInputAccountActivity openSignUp(Activity login) {
        tap(login, text(R.string.common_account_sign_up_now));
        PrivacyTermActivity terms = AppDriver.followTo(login, PrivacyTermActivity.class);
        // servedPage repeats the web view's last request with OkHttp and returns the status and
        // body, for example "200 " followed by the page's HTML.
        String page = servedPage(terms);
        assertTrue(page, page.startsWith("200 ") && page.contains("<title>Privacy Policy</title>"));
        // Continue stays disabled until the agree box is ticked.
        assertFalse(enabled(terms, R.id.bt_commit));
        tapId(terms, R.id.cb_agree);
        tap(terms, text(R.string.common_device_discover_button_continue));
        return AppDriver.followTo(terms, AccountSignUpInputAccountActivity.class);
    }

    @Test
    public void signUpInTheChosenRegionWithEmailCodeAndPassword() {
        AccountSignUpInputAccountActivity form = openSignUp(firstRun());
        // The form starts in the default region, shown by its name.
        assertTrue(AppDriver.visibleTexts(form).contains("United Kingdom"));
        tapId(form, R.id.ll_select_server);
        forResult(form, regions -> {
            tap(regions, "Germany");
            tap(regions, text(R.string.common_general_button_confirm));
            // A region change is confirmed on the screen and again in its dialog.
            tap(regions, text(R.string.common_general_button_confirm));
        });
        // another region opens the form anew
        Activity signUp = AppDriver.follow(form);
        // The old form finishes, and a new instance opens for the chosen region.
        assertTrue(form.isFinishing() && signUp instanceof AccountSignUpInputAccountActivity && signUp != form);
        assertTrue(AppDriver.visibleTexts(signUp).contains("Germany"));

        typeIn(signUp, R.id.v_email, "bob@example.com");
        tap(signUp, text(R.string.common_general_button_next));
        String code = sentCode("bob@example.com", "register");
        assertTrue(shows(signUp, text(R.string.common_account_vcode_sent_to, "bob@example.com")));
        typeIn(signUp, R.id.v_verify_code, code);
        typeIn(signUp, R.id.v_account_pwd, "bobpass1");
        tapId(signUp, R.id.bt_commit);

        AppDriver.followTo(signUp, FamilyCreateSelectAddressActivity.class);
        JSONObject account = cloudAccount("bob@example.com");
        assertEquals("bobpass1", account.getString("password"));
        // The account is stored with the chosen region's code, "49" for Germany.
        assertEquals("49", account.getString("countrycode"));
        assertEquals(account.getString("userid"), BLAccountCacheHelper.userInfo().getUserId());
    }

    /** A malformed email, a password against the rule and a wrong code are each refused with their message. */
    @Test
    public void signUpRefusesBadEmailWeakPasswordAndWrongCode() {
        AccountSignUpInputAccountActivity signUp = openSignUp(firstRun());
        typeIn(signUp, R.id.v_email, "bob.example.com");
        tap(signUp, text(R.string.common_general_button_next));
        assertEquals(text(R.string.common_account_email_format_error), shownText(signUp, R.id.tv_error_eamil));
        // The malformed address is refused before any request: the cloud holds no code at all.
        assertTrue(cloud.table("account_vcode").isEmpty());

        typeIn(signUp, R.id.v_email, "bob@example.com");
        tap(signUp, text(R.string.common_general_button_next));
        String code = sentCode("bob@example.com", "register");
        typeIn(signUp, R.id.v_verify_code, code);
        // A password of digits only breaks the letter-and-number rule.
        typeIn(signUp, R.id.v_account_pwd, "123456");
        tapId(signUp, R.id.bt_commit);
        assertEquals(text(R.string.common_account_pw_rule_letter_number), shownText(signUp, R.id.tv_error));

        typeIn(signUp, R.id.v_verify_code, code.equals("123456") ? "654321" : "123456");
        typeIn(signUp, R.id.v_account_pwd, "bobpass1");
        tapId(signUp, R.id.bt_commit);
        assertTrue(toasted(wrongCode()));
        // With the code refused, no account exists for the address.
        assertNull(cloudAccount("bob@example.com"));
    }

    /** With the new UE, an email that has an account is offered the vendor login, where its password logs in. */
    @Test
    public void usedEmailOffersTheVendorLoginByPassword() throws Exception {
        createFamily(registerAccount(ACCOUNT, PASSWORD), "Home");
        // newUeLogin switches account.newUeVersion on before the login screen opens.
        AccountSignUpInputAccountActivity signUp = openSignUp(newUeLogin());
        typeIn(signUp, R.id.v_email, ACCOUNT);
        tap(signUp, text(R.string.common_general_button_next));
        assertTrue(shows(signUp, text(R.string.common_account_account_already_exists_login)));

        tap(signUp, text(R.string.common_account_signin_button_signin));
        BroadlinkAccountLoginActivity login = AppDriver.followTo(signUp, BroadlinkAccountLoginActivity.class);
        // The vendor login opens with the address already in use filled in.
        assertTrue(AppDriver.visibleTexts(login).contains(ACCOUNT));
        typeIn(login, R.id.v_account_pwd, PASSWORD);
        tapId(login, R.id.bt_commit);

        AppDriver.followTo(login, HomepageActivity.class);
        assertEquals(ACCOUNT, BLAccountCacheHelper.userInfo().getAccount());
    }
}
