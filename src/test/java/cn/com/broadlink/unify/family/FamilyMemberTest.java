package cn.com.broadlink.unify.family;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.FamilyJoinInfoActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyQrCodeShareActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.camera.QrScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Members: invite by QR code, remove, hand over the administration; join by a scanned code. */
public class FamilyMemberTest extends FamilyTestBase {

    @Test
    public void inviteShowsTheFamilysCode() throws Exception {
        // The family id is kept to compare with the one the cloud answers for the scanned code.
        String bee = createFamily(registerAccount("ann@example.com", PASSWORD), "Bee");
        Activity home = signIn("ann@example.com", PASSWORD);
        click(home, R.id.iv_add);
        tapMenu(text(R.string.common_homeset_invite_members));
        Activity share = open(home);
        assertTrue(AppDriver.describe(share), share instanceof FamilyQrCodeShareActivity);
        assertTrue(AppDriver.visibleTexts(share).containsAll(Arrays.asList("Bee", "ann@example.com")));

        // The picture is the code another phone scans; the cloud knows it for this family.
        String code = scan((ImageView) share.findViewById(R.id.iv_qr_code));
        assertTrue(code, code.startsWith("family://"));
        JSONObject asked = new JSONObject();
        asked.put("qrcode", code.substring("family://".length()));
        JSONObject family = post("/appsync/group/qrcode/info", asked, registerAccount("bob@example.com", PASSWORD));
        assertEquals(bee, family.getJSONObject("data").getString("familyId"));
    }

    @Test
    public void scannedInvitationJoinsTheFamily() throws Exception {
        JSONObject ann = registerAccount("ann@example.com", PASSWORD);
        String bee = createFamily(ann, "Bee");
        JSONObject bob = registerAccount("bob@example.com", PASSWORD);
        // Bob has a family of his own, so sign-in takes him to the home screen, whose "+" menu
        // holds the scanner.
        createFamily(bob, "Own");
        Activity home = signIn("bob@example.com", PASSWORD);
        Activity scanner = openScanner(home);
        // The invitation for Bee is made on Ann's side and held before the camera with the same
        // prefix the invite screen uses.
        QrScannerView.hold("family://" + invitation(ann, bee));
        Activity joining = open(scanner);

        assertTrue(AppDriver.describe(joining), joining instanceof FamilyJoinInfoActivity);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(joining).contains(
                text(R.string.common_homeset_join_family_hint, "ann@example.com"))));
        click(joining, R.id.btn_join);
        backHome(home);
        // Joining shows in the cloud first: bob's user id is in Bee's members before the home
        // screen is checked for Bee.
        assertTrue(cloudFamily("Bee").getJSONArray("members").contains(bob.getString("userid")));
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains("Bee")));
    }

    @Test
    public void invitationOfOnesOwnFamilyIsRefused() throws Exception {
        JSONObject ann = registerAccount("ann@example.com", PASSWORD);
        String bee = createFamily(ann, "Bee");
        Activity home = signIn("ann@example.com", PASSWORD);
        Activity scanner = openScanner(home);
        // Ann scans the code of her own family, so the scanner shows the already-member text
        // instead of a join screen.
        QrScannerView.hold("family://" + invitation(ann, bee));
        AppDriver.settle();
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(scanner).contains(text(R.string.common_me_scan_already_member))));
        // The refusal leaves Bee with its single member.
        assertEquals(1, cloudFamily("Bee").getJSONArray("members").size());
    }

    @Test
    public void administratorRemovesAMember() throws Exception {
        JSONObject ann = registerAccount("ann@example.com", PASSWORD);
        JSONObject bob = registerAccount("bob@example.com", PASSWORD);
        String bee = createFamily(ann, "Bee");
        join(ann, bee, bob);
        Activity members = members(signIn("ann@example.com", PASSWORD));
        assertTrue(AppDriver.visibleTexts(members).containsAll(Arrays.asList("ann@example.com",
                text(R.string.common_homeset_administrator), "bob@example.com", text(R.string.common_homeset_member))));

        // The administrator's own page offers neither action.
        tap(members, "ann@example.com");
        assertFalse(AppDriver.visibleTexts(open(members)).contains(text(R.string.common_homeset_remove)));

        tap(members, "bob@example.com");
        Activity member = open(members);
        // Remove asks first; the second tap on the same text confirms.
        tap(member, text(R.string.common_homeset_remove));
        assertTrue(AppDriver.visibleTexts(member).contains(text(R.string.common_homeset_sure_to_remove_this_member)));
        tap(member, text(R.string.common_homeset_remove));
        // After going back, bob is gone from the list and Ann's id is the only entry in the
        // cloud's members.
        back(members, member);
        assertFalse(AppDriver.visibleTexts(members).contains("bob@example.com"));
        assertEquals(Arrays.asList(ann.getString("userid")), cloudFamily("Bee").getJSONArray("members"));
    }

    @Test
    public void administratorHandsTheFamilyToAMember() throws Exception {
        JSONObject ann = registerAccount("ann@example.com", PASSWORD);
        JSONObject bob = registerAccount("bob@example.com", PASSWORD);
        String bee = createFamily(ann, "Bee");
        join(ann, bee, bob);
        Activity members = members(signIn("ann@example.com", PASSWORD));
        tap(members, "bob@example.com");
        Activity member = open(members);
        // The transfer asks for confirmation, naming the member who takes over.
        tap(member, text(R.string.common_homeset_transfer_administrator));
        assertTrue(AppDriver.visibleTexts(member).contains(text(R.string.common_homeset_confirm_admin_transfer, "bob@example.com")));
        tap(member, text(R.string.common_general_button_confirm));

        // Once the administration is handed over, Ann is taken to the home screen with a success
        // toast, and the cloud's master is bob's id.
        assertTrue(open(member) instanceof HomepageActivity);
        assertEquals(text(R.string.common_homeset_transfer_administrator_success), ShadowToast.getTextOfLatestToast());
        assertEquals(bob.getString("userid"), cloudFamily("Bee").getString("master"));
    }

    /** Home → the family's settings → its members. */
    private static Activity members(Activity home) {
        // Assumes the family is named "Bee", as in every test here that uses it.
        Activity settings = familySettings(home, "Bee", "Bee");
        tap(settings, text(R.string.common_homeset_member_managment));
        return open(settings);
    }

    /** Home → "+" → Scan. */
    private static Activity openScanner(Activity home) {
        // The scanner opens from the "+" menu's Scan entry.
        click(home, R.id.iv_add);
        tapMenu(text(R.string.common_main_scan));
        return open(home);
    }

    /** Reads the QR code an image view shows, as a phone's camera would. */
    private static String scan(ImageView view) throws Exception {
        // The view must hold a BitmapDrawable, or this cast fails.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One ARGB int per pixel, filled row by row with the width as stride; a 300 by 300 picture
        // gives 90000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The picture holds the code alone: read it as such, so no run of its modules passes for a finder pattern.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
