package cn.com.broadlink.unify.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountBoundEmailActivity;
import cn.com.broadlink.unify.app.account.activity.AccountBoundVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.AccountModifyPwdActivity;
import cn.com.broadlink.unify.app.account.activity.AccountNicknameEditActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountTipActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountVerifyCodeActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile and what it leads to: nickname, password, email, destroying the account. */
public class AccountProfileTest extends AccountTestBase {

    @Test
    public void profileShowsTheAccountAndUploadsAPickedPicture() throws Exception {
        AccountInfoActivity profile = profile();
        // A freshly registered account has fields with no value, which show the "none" text.
        assertTrue(AppDriver.visibleTexts(profile).contains(text(R.string.common_account_info_none)));

        tapId(profile, R.id.iv_icon);
        // Tapping the picture starts a content picker for a result; the intent is captured without
        // opening any picker.
        Intent pick = shadowOf(profile).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        // The picked picture is written to the app's cache directory so the app can read it
        // through a file Uri.
        Files.write(picture.toPath(), bytes);
        // Delivers the picker's answer to the profile as if the user had chosen the file, which
        // sets off the upload.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        String userId = cloudAccount(ACCOUNT).getString("userid");
        // The upload completes asynchronously, so the test waits for the icon record keyed by the
        // user's id.
        assertTrue(AppDriver.waitFor(() -> cloud.table("account_icon").containsKey(userId)));
        // The cloud keeps the picture base64-encoded, so the stored data must encode exactly the
        // bytes written.
        assertEquals(Base64.getEncoder().encodeToString(bytes), cloud.table("account_icon").get(userId).getString("data"));
    }

    @Test
    public void nicknameIsSavedAndAnEmojiRefused() throws Exception {
        AccountInfoActivity profile = profile();
        tap(profile, text(R.string.common_account_info_nickname));
        AccountNicknameEditActivity edit = AppDriver.followTo(profile, AccountNicknameEditActivity.class);

        // The nickname ends with an emoji, written as a surrogate pair.
        typeIn(edit, R.id.itv_nickname, "Ann \uD83D\uDE00");
        tap(edit, text(R.string.common_general_button_save));
        assertTrue(toasted(text(R.string.common_username_sticker_tips)));
        // After the refused save, the nickname is still its registered value, the account itself.
        assertEquals(ACCOUNT, cloudAccount(ACCOUNT).getString("nickname"));

        // Surrounding spaces are trimmed before saving: " Annie " is stored as "Annie".
        typeIn(edit, R.id.itv_nickname, " Annie ");
        tap(edit, text(R.string.common_general_button_save));
        // The edit screen closes on success, so waiting for that also waits for the save.
        assertTrue(AppDriver.waitFor(edit::isFinishing));
        assertEquals("Annie", cloudAccount(ACCOUNT).getString("nickname"));
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndKeepsTheRule() throws Exception {
        AccountInfoActivity profile = profile();
        tap(profile, text(R.string.common_account_info_updata_modify_password));
        AccountModifyPwdActivity modify = AppDriver.followTo(profile, AccountModifyPwdActivity.class);

        typeIn(modify, R.id.v_account_pwd_old, PASSWORD);
        typeIn(modify, R.id.v_account_pwd_new, "nodigits");
        tapId(modify, R.id.bt_commit);
        // The rule check refuses the new password even though the old one is right.
        assertEquals(text(R.string.common_account_pw_rule_letter_number), shownText(modify, R.id.tv_other_error_hint));

        typeIn(modify, R.id.v_account_pwd_old, "wrong123");
        typeIn(modify, R.id.v_account_pwd_new, "newpass12");
        tapId(modify, R.id.bt_commit);
        String wrong = text(R.string.common_error_1006) + "(-1006)";
        // The cloud refuses a wrong old password with -1006, shown in the password hint rather
        // than the rule hint.
        assertTrue(AppDriver.waitFor(() -> wrong.equals(shownText(modify, R.id.tv_password_error_hint))));
        assertEquals(PASSWORD, cloudAccount(ACCOUNT).getString("password"));

        typeIn(modify, R.id.v_account_pwd_old, PASSWORD);
        // Only the old password is retyped; "newpass12" is still in the new-password field from
        // the attempt before.
        tapId(modify, R.id.bt_commit);
        assertTrue(toasted(text(R.string.common_account_notice_modified_success)));
        assertEquals("newpass12", cloudAccount(ACCOUNT).getString("password"));
    }

    @Test
    public void emailIsChangedWithTheCodeSentToItAndOneInUseRefused() throws Exception {
        registerAccount("bob@example.com", "bobpass1");
        AccountInfoActivity profile = profile();
        tap(profile, text(R.string.common_account_info_email));
        AccountBoundEmailActivity email = AppDriver.followTo(profile, AccountBoundEmailActivity.class);

        typeIn(email, R.id.v_account_id, "bob@example.com");
        tapId(email, R.id.bt_commit);
        assertTrue(AppDriver.waitFor(() -> text(R.string.common_error_account_mail_been_bound).equals(shownText(email, R.id.tv_input_error_hint))));

        typeIn(email, R.id.v_account_id, "ann.new@example.com");
        tapId(email, R.id.bt_commit);
        // The code goes to the new address under the purpose "modify" and is read before the
        // verify screen is followed.
        String code = sentCode("ann.new@example.com", "modify");
        AccountBoundVerifyCodeActivity verify = AppDriver.followTo(email, AccountBoundVerifyCodeActivity.class);
        typeIn(verify, R.id.v_verify_code, code);
        tapId(verify, R.id.bt_next);
        assertTrue(toasted(text(R.string.common_account_notice_modified_success)));
        assertTrue(AppDriver.waitFor(verify::isFinishing));
        assertEquals("ann.new@example.com", cloudAccount("ann.new@example.com").getString("email"));
    }

    @Test
    public void destroyingTheAccountWithItsCodeDeletesItAndItsFamilies() throws Exception {
        AccountInfoActivity profile = profile();
        tap(profile, text(R.string.common_account_delete_entrance));
        DestroyAccountTipActivity tip = AppDriver.followTo(profile, DestroyAccountTipActivity.class);
        // An email account is offered only verification by email, with no phone option.
        assertFalse(AppDriver.visibleTexts(tip).contains(text(R.string.common_account_delete_verify_phone)));
        tap(tip, text(R.string.common_account_delete_verify_email));
        DestroyAccountVerifyCodeActivity verify = AppDriver.followTo(tip, DestroyAccountVerifyCodeActivity.class);

        tap(verify, text(R.string.common_account_register_send_verification_code));
        String code = sentCode(ACCOUNT, "destroy");
        // Types a code sure to differ from the sent one, chosen as in the password reset test.
        typeIn(verify, R.id.v_verify_code, code.equals("123456") ? "654321" : "123456");
        tapId(verify, R.id.bt_next);
        // Each submission must also be confirmed with the delete button of the dialog.
        tap(verify, text(R.string.common_pop_up_delete_account_button_delete));
        assertTrue(AppDriver.waitFor(() -> wrongCode().equals(shownText(verify, R.id.tv_error))));

        typeIn(verify, R.id.v_verify_code, code);
        tapId(verify, R.id.bt_next);
        tap(verify, text(R.string.common_pop_up_delete_account_button_delete));
        DestroyAccountActivity deleted = AppDriver.followTo(verify, DestroyAccountActivity.class);
        // The countdown text is formatted with 3, matching the three seconds idled below.
        String countdown = BLMultiResourceFactory.text(R.string.common_account_delete_process_complete_tip, 3);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(deleted).contains(countdown)));
        // The user waits out the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Once three seconds of looper time pass, the app returns to the login screen.
        AppDriver.followTo(deleted, AccountLoginActivity.class);
        // The account is gone from the cloud, and so is its only family, the one profile()
        // created.
        assertNull(cloudAccount(ACCOUNT));
        assertTrue(cloud.table("family").isEmpty());
    }
}
