package cn.com.broadlink.unify.roku;

import android.app.Activity;
import android.content.Intent;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.app.push.view.activity.NotificationCenterActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages: the phone's token is registered for the user; the family's messages
 * are counted, listed and opened from the notification centre or from a tapped notification.
 */
public class PushTest extends RokuTestBase {

    private static final String NEWS = "https://example.com/news";

    /** A message the push server sent to the user about a family. */
    private void message(String id, String familyId, String type, boolean dialog) {
        JSONObject m = new JSONObject();
        m.put("id", id);
        m.put("userid", mSession.getString("userid"));
        m.put("familyid", familyId);
        m.put("title", "Title " + id);
        m.put("msg", "Text " + id);
        m.put("time", Long.parseLong(id));
        m.put("type", type);
        m.put("url", NEWS);
        m.put("showdialog", dialog);
        cloud.table("push_message").put(id, m);
    }

    /** No new device waits on the network, so the home page offers none over the messages. */
    @Before
    public void noNewDevices() {
        for (StandInDevices.Device device : StandInDevices.all()) {
            StandInDevices.remove(device.did);
        }
    }

    private static String loadedUrl(Activity web) {
        assertTrue(AppDriver.describe(web), web instanceof BaseCordovaActivity);
        return shadowOf(((BaseCordovaActivity) web).mWebView).getLastLoadedUrl();
    }

    @Test
    public void tokenIsRegisteredAndTheCentreOpensTheFamilysMessages() throws Exception {
        Activity home = signedInHome();
        String user = mSession.getString("userid");
        assertTrue(AppDriver.waitFor(() -> cloud.table("push_token").values().stream().anyMatch(t -> user.equals(t.getString("userid")))));
        JSONObject token = cloud.table("push_token").values().iterator().next();
        assertEquals("android-google", token.getString("system"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.project_id), token.getString("appid"));
        assertEquals("en", token.getString("language"));

        message("1", mFamilyId, "text", false);
        message("2", mFamilyId, "web_url", false);
        message("3", createFamily(mSession, "Office"), "text", false);
        tap(home, text(R.string.app_tab_me));
        assertTrue(AppDriver.waitFor(() -> home.findViewById(R.id.v_unread_msg).isShown()));

        tap(home, text(R.string.common_me_notification_center));
        Activity centre = open(home);
        assertTrue(AppDriver.describe(centre), centre instanceof NotificationCenterActivity);
        assertShows(centre, "Title 2");
        assertShows(centre, "Text 1");
        assertFalse(AppDriver.visibleTexts(centre).contains("Title 3"));

        // A plain text is only marked read; a message with a page opens it.
        tap(centre, "Title 1");
        assertTrue(AppDriver.waitFor(() -> cloud.table("push_message").get("1").getBooleanValue("read")));
        assertFalse(centre.isFinishing());
        tap(centre, "Title 2");
        assertTrue(cloud.table("push_message").get("2").getBooleanValue("read"));
        Activity web = AppDriver.followTo(centre, BaseCordovaActivity.class);
        assertEquals(NEWS, loadedUrl(web));
        assertFalse(cloud.table("push_message").get("3").getBooleanValue("read"));

        // Back on the Me tab the dots follow the count the Me tab asks for: none with every message
        // of the family read; a new one shows on the tab bar once the user leaves the tab.
        backTo(home);
        assertTrue(AppDriver.describe(home), AppDriver.waitFor(() -> AppDriver.shown(home.getWindow().getDecorView(), R.id.v_unread_msg) == null));
        message("5", mFamilyId, "text", false);
        tap(home, text(R.string.app_tab_home));
        assertTrue(AppDriver.waitFor(() -> AppDriver.shown(((HomepageActivity) home).mLLMenu, R.id.v_unread_msg) != null));
    }

    @Test
    public void tappedNotificationShowsItsTextThenOpensItsPage() throws Exception {
        signedInHome();
        message("4", mFamilyId, "web_url", true);
        Intent tapped = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("INTENT_MESSAGE_ID", "4");
        Activity home = AppDriver.followTo(AppDriver.start(tapped), HomepageActivity.class);
        assertShows(home, "Text 4");
        tap(home, text(R.string.common_general_button_i_know));
        assertEquals(NEWS, loadedUrl(open(home)));
    }
}
