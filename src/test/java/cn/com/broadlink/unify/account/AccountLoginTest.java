/*
 * Drives the login screen as a user would, against the cloud tables reached through cloud. Each
 * test first registers its account on the cloud, then reaches the login screen through firstRun or
 * signIn. It then checks both what the screen shows and what the cloud stored. Taps go through the
 * base class's tap, which first idles the main looper past the double-tap guard, so consecutive
 * taps on the same button each count.
 */
package cn.com.broadlink.unify.account;

import android.app.Activity;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import e.d.a.e.q;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in with account and password and reset a forgotten password. */
public class AccountLoginTest extends AccountTestBase {

    @Test
    public void passwordLoginOpensHomeWithTheAccountsFamily() throws Exception {
        // The family is created before signing in, so the home screen has a family name to show.
        createFamily(registerAccount(ACCOUNT, PASSWORD), "Villa");

        Activity home = signIn(ACCOUNT, PASSWORD);

        assertTrue(AppDriver.describe(home), home instanceof HomepageActivity);
        assertTrue(AppDriver.describe(home), shows(home, "Villa"));
        assertEquals(ACCOUNT, BLAccountCacheHelper.userInfo().getAccount());
        // The session cached after login must be a key in the cloud's account_session table.
        assertTrue(cloud.table("account_session").containsKey(BLAccountCacheHelper.userInfo().getSession()));

        // A crash after the country was chosen (the app's set-up ran again) is reported once, with the user.
        Throwable crash = new IllegalStateException("crash");
        // Hands the crash straight to the process-wide default handler, as an uncaught exception
        // on this thread would.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        q reporter = e.d.a.a_2.q().h.m;
        // Counted by identity, so only this very object counts; a duplicate report of it would
        // give 2.
        assertEquals(1, reporter.loggedExceptions().stream().filter(e -> e == crash).count());
        assertEquals(BLAccountCacheHelper.userInfo().getUserId(), reporter.mUserId);
    }

    /** Two wrong passwords show the message, the third offers a reset; the cloud's lock shows "too frequent". */
    @Test
    public void wrongPasswordsOfferAResetThenTheLockIsShown() throws Exception {
        registerAccount(ACCOUNT, PASSWORD);
        Activity login = firstRun();
        type(login, R.id.v_account_id, ACCOUNT);
        type(login, R.id.v_account_pwd, "wrong999");
        // The app appends the cloud's error number in brackets to the message, so the expected
        // toast is the message followed by "(-1006)".
        String wrong = text(R.string.common_error_1006) + "(-1006)";
        String reset = text(R.string.common_account_getpassword_reset_password);

        for (int i = 0; i < 2; i++) {
            // Clearing toasts makes toasted wait for this tap's toast, not match the identical one
            // left from the previous round.
            ShadowToast.reset();
            tap(login, text(R.string.common_account_signin_button_signin));
            assertTrue(toasted(wrong));
            assertFalse(AppDriver.visibleTexts(login).contains(reset));
        }
        // On the third wrong password in a row, the reset offer must appear instead of the toast.
        tap(login, text(R.string.common_account_signin_button_signin));
        assertTrue(AppDriver.describe(login), shows(login, text(R.string.common_account_getpassword_multiple_input_pw_error)));

        // "try again" only closes the offer; the cloud locks the account after five wrong passwords
        tap(login, text(R.string.common_account_getpassword_try_again));
        // These are attempts four and five; with the three before, the cloud has seen five wrong
        // passwords.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            tap(login, text(R.string.common_account_signin_button_signin));
            assertTrue(toasted(wrong));
        }
        // The right password on the sixth attempt is still refused with the frequency message, and
        // the login screen stays open.
        type(login, R.id.v_account_pwd, PASSWORD);
        tap(login, text(R.string.common_account_signin_button_signin));
        assertTrue(toasted(text(R.string.common_error_1036_login_frequent)));
        assertTrue(login instanceof AccountLoginActivity && !login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToTheAccount() throws Exception {
        registerAccount(ACCOUNT, PASSWORD);
        Activity login = firstRun();
        type(login, R.id.v_account_id, ACCOUNT);
        tap(login, text(R.string.common_account_signin_forget_password));
        AccountResetPasswordActivity reset = AppDriver.followTo(login, AccountResetPasswordActivity.class);
        assertTrue(AppDriver.visibleTexts(reset).contains(ACCOUNT));

        tap(reset, text(R.string.common_account_register_send_verification_code));
        String code = sentCode(ACCOUNT, "retrieve");
        typeIn(reset, R.id.v_verify_code, code);
        typeIn(reset, R.id.v_account_pwd_new, "lettersonly");
        tapId(reset, R.id.bt_commit);
        // The letters-only password is refused on the screen by the letter-and-number rule.
        assertEquals(text(R.string.common_account_pw_rule_letter_number), shownText(reset, R.id.tv_other_error_hint));

        // Types a code sure to differ from the sent one: if the cloud sent "123456", "654321" is
        // typed, otherwise "123456".
        typeIn(reset, R.id.v_verify_code, code.equals("123456") ? "654321" : "123456");
        typeIn(reset, R.id.v_account_pwd_new, "newpass99");
        tapId(reset, R.id.bt_commit);
        assertTrue(AppDriver.waitFor(() -> wrongCode().equals(shownText(reset, R.id.tv_other_error_hint))));
        // The refused code leaves the stored password untouched.
        assertEquals(PASSWORD, cloudAccount(ACCOUNT).getString("password"));

        typeIn(reset, R.id.v_verify_code, code);
        tapId(reset, R.id.bt_commit);
        Activity back = AppDriver.followTo(reset, AccountLoginActivity.class);
        assertTrue(toasted(text(R.string.common_account_notice_modified_success)));
        // Back on login, the account field holds the account whose password was reset.
        assertEquals(ACCOUNT, ((AccountLoginActivity) back).mAcccountLoginFramgment.mVAccountId.getText());
        assertEquals("newpass99", cloudAccount(ACCOUNT).getString("password"));
    }
}
