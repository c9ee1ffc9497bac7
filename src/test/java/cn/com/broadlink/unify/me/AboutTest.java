package cn.com.broadlink.unify.me;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About and app info, downloading my data as an image. */
public class AboutTest extends MeTestBase {

    private static Activity about(Activity home) {
        tap(home, "Me");
        tap(home, text(R.string.common_me_about));
        return open(home);
    }

    @Test
    public void appInfoShowsVersionCloudAndIrLibraryAndCopiesThem() throws Exception {
        Activity about = about(signedIn());
        // About shows the version with a "v" in front; the copied JSON holds it without one, as
        // 1.0.3.
        assertTrue(AppDriver.visibleTexts(about).contains("v1.0.3"));
        tap(about, text(R.string.common_me_about_appinfo));
        Activity info = open(about);
        assertTrue(shows(info, "tree-44"));
        assertTrue(AppDriver.visibleTexts(info).containsAll(java.util.Arrays.asList("v1.0.3", text(R.string.app_server_local), "1")));

        tap(info, text(R.string.common_device_property_info_button_copy_all_information));
        // Copy-all puts a JSON object on the clipboard whose keys are the info page's localized
        // labels, so each value is looked up through text(...).
        JSONObject copied = JSON.parseObject(String.valueOf(((ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getText()));
        assertEquals("1.0.3", copied.getString(text(R.string.common_me_about_appinfo_version)));
        assertEquals(text(R.string.app_server_local), copied.getString(text(R.string.common_device_app_cloud)));
        assertEquals("1", copied.getString(text(R.string.common_device_ir_version)));
        assertEquals("tree-44", copied.getString(text(R.string.common_device_match_tree_id)));
    }

    /** A canvas that keeps the texts drawn on it, so a test reads what the export's picture says. */
    @Implements(Canvas.class)
    public static class ShadowTextCanvas extends ShadowLegacyCanvas {
        /**
         * Static and shared by every canvas drawn during the run; the test only checks that the
         * expected texts are among the entries.
         */
        static final List<String> DRAWN = new ArrayList<>();

        @Implementation
        @Override
        protected void drawText(String text, float x, float y, Paint paint) {
            DRAWN.add(text);
            super.drawText(text, x, y, paint);
        }
    }

    @Test
    @Config(shadows = ShadowTextCanvas.class)
    public void myFamiliesDevicesAndSharesAreDrawnIntoAGifAfterStorageIsAllowed() throws Exception {
        user();
        addDevice(mSession, mFamilyId, PLUG, "Kettle");
        // A family I joined, and a device of a third user shared with me.
        JSONObject ann = registerAccount("ann@example.com", PASSWORD);
        String beach = createFamily(ann, "Beach house");
        addDevice(ann, beach, StandInDevices.did("02:00:00:00:00:02"), "Desk lamp");
        JSONObject code = new JSONObject();
        // A second account creates a family with a device and hands out its QR code. Posting that
        // code with the user's session makes the user a member.
        code.put("qrcode", post("/appsync/group/qrcode/get?familyid=" + beach, new JSONObject(), ann).getJSONObject("data").getString("qrcode"));
        post("/appsync/group/qrcode/join", code, mSession);
        JSONObject bob = registerAccount("bob@example.com", PASSWORD);
        String office = createFamily(bob, "Office");
        addDevice(bob, office, StandInDevices.did("02:00:00:00:00:03"), "Hub");
        JSONObject share = new JSONObject();
        share.put("endpointIds", new JSONArray(Collections.<Object>singletonList(StandInDevices.did("02:00:00:00:00:03"))));
        // A third account creates a share code for its hub in its Office family. Adding it under
        // the user's family puts the shared device into the user's data.
        share.put("qrcode", familyPost("/app/endpoint/share/create", office, share, bob).getJSONObject("data").getString("qrcode"));
        familyPost("/app/endpoint/share/add", mFamilyId, share, mSession);

        Activity about = about(signedIn());
        tap(about, text(R.string.common_account_download_data));
        Activity download = open(about);
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // Refused at first nothing is written; asked again and allowed, the image is.
        tap(download, text(R.string.common_account_download_data_title));
        answer(download, false);
        // After a refusal no file is written. The check also passes when DCIM does not exist yet.
        assertFalse(dcim.exists() && dcim.list().length > 0);
        tap(download, text(R.string.common_account_download_data_title));
        answer(download, true);
        assertTrue(shows(download, text(R.string.common_account_download_data_sccuss)));
        File[] gifs = dcim.listFiles();
        // After the grant, exactly one file is in DCIM.
        assertEquals(1, gifs.length);
        BufferedImage image = ImageIO.read(gifs[0]);
        // One 50 px row each: account; list title and header, my device; five around the share
        // title; the joined family's owner, list title, header and device; the sharer, the device
        // and a spacer.
        assertEquals(1920, image.getWidth());
        // 16 rows of 50 px give a height of 800.
        assertEquals(50 * (4 + 5 + 4 + 3), image.getHeight());
        // The DRAWN list is the failure message, so a failure shows everything that was drawn.
        assertTrue(ShadowTextCanvas.DRAWN.toString(), ShadowTextCanvas.DRAWN.containsAll(java.util.Arrays.asList("Account: " + ACCOUNT, "User name: " + ACCOUNT)));
    }

    /**
     * The user answers the permission dialog the screen opened; the answer comes back as the
     * system sends it, as the result of that dialog.
     */
    private static void answer(Activity screen, boolean allow) {
        // Answers the most recent permission request the screen made.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (allow) {
            // On allow the application also holds the permissions, so the screen's later checks
            // see them granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        // One result per requested permission, all granted or all denied.
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The answer goes back as the result of the started-for-result intent, carrying the
        // standard permission name and result extras.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        AppDriver.settle();
    }
}
