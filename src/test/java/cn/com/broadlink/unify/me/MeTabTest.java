package cn.com.broadlink.unify.me;

import android.app.Activity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Me tab, its rows and unread dot, an online page, settings (weather, cache, night mode, log out). */
public class MeTabTest extends MeTestBase {

    /**
     * Taps "Me" and then the settings row on the home screen, and answers the settings screen
     * started by that row's intent.
     */
    private Activity settings(Activity home) {
        tap(home, "Me");
        tap(home, text(R.string.common_me_setting));
        return open(home);
    }

    /**
     * The data string stored for the signed-in user, or null while the app has saved nothing;
     * mSession must already be set.
     */
    private String savedPrivateData() {
        JSONObject saved = cloud.table("userprivatedata").get(mSession.getString("userid"));
        return saved == null ? null : saved.getString("data");
    }

    @Test
    public void rowsOpenTheAccountOnlinePagesAndTheStore() throws Exception {
        user();
        // A push message for this user and family, put straight into the table before sign-in, so
        // the unread dot has something to show once the Me tab loads.
        JSONObject message = new JSONObject();
        message.put("id", "m1");
        message.put("userid", mSession.getString("userid"));
        message.put("familyid", mFamilyId);
        message.put("title", "Door opened");
        message.put("time", System.currentTimeMillis());
        cloud.table("push_message").put("m1", message);
        Activity home = signedIn();
        tap(home, "Me");
        View unread = home.findViewById(R.id.v_unread_msg);
        // The dot appears only after the tab loads, hence the wait; the name label beside it then
        // shows which row it belongs to.
        assertTrue(AppDriver.waitFor(unread::isShown));
        assertEquals(text(R.string.common_me_notification_center),
                ((TextView) ((View) unread.getParent()).findViewById(R.id.tv_name)).getText().toString());
        List<String> shown = AppDriver.visibleTexts(home);
        // Every row label must be visible at once; the tall screen set in the base class keeps all
        // six on screen.
        for (int row : new int[]{R.string.common_me_notification_center, R.string.common_me_help_center, R.string.common_me_feedback,
                R.string.common_me_star, R.string.common_me_setting, R.string.common_me_about}) {
            assertTrue(text(row) + " in " + shown, shown.contains(text(row)));
        }

        tap(home, ACCOUNT);
        assertTrue(open(home) instanceof AccountInfoActivity);
        tap(home, text(R.string.common_me_help_center));
        assertTrue(page(open(home)).startsWith("http://localhost:" + cloud.port() + "/h5/help_center/index.html"));
        tap(home, text(R.string.common_me_star));
        // The store row opens no screen of this app; only the intent it started is checked, a
        // market link with this package name.
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), nextIntent(home).getDataString());
    }

    @Test
    public void hidingTheWeatherIsSavedAndTakesItOffTheHomePage() throws Exception {
        Activity home = signedIn();
        String weather = text(R.string.common_homeset_set_home_location);
        // The home page shows its set-location prompt while weather is on.
        assertTrue(shows(home, weather));
        Activity settings = settings(home);
        Switch show = settings.findViewById(R.id.sw_weather);
        assertTrue(show.isChecked());

        show.performClick();
        // Turning the switch off saves {"weather":false} as the user's private data on the cloud;
        // the wait covers the request.
        assertTrue(AppDriver.waitFor(() -> "{\"weather\":false}".equals(savedPrivateData())));
        // Closing settings and resuming home by hand lets the home page pick up the new choice.
        settings.finish();
        backTo(home);
        tap(home, "Home");
        assertFalse(AppDriver.visibleTexts(home).contains(weather));
    }

    @Test
    public void weatherChoiceFromAnotherPhoneIsShownAndChanged() throws Exception {
        user();
        JSONObject data = new JSONObject();
        data.put("userid", mSession.getString("userid"));
        data.put("data", "{\"weather\":false}");
        // Posting as the user, as another phone would, turns weather off in the cloud before this
        // phone signs in.
        post("/appsync/group/userprivatedata?action=add", data, mSession);
        Activity home = signedIn();
        Activity settings = settings(home);
        Switch show = settings.findViewById(R.id.sw_weather);
        // The switch turns off only once the saved choice has arrived, hence the wait.
        assertTrue(AppDriver.waitFor(() -> !show.isChecked()));

        show.performClick();
        assertTrue(AppDriver.waitFor(() -> "{\"weather\":true}".equals(savedPrivateData())));
        assertTrue(show.isChecked());
    }

    @Test
    public void clearingTheCacheFetchesDevicePagesAgain() throws Exception {
        user();
        addDevice(mSession, mFamilyId, PLUG, "Kettle");
        Activity home = signedIn();
        // Downloaded device pages land in the UI folder; the single device gives a single entry
        // once fetched.
        File ui = new File(BLFileStorageUtils.mUIPath);
        assertTrue(AppDriver.waitFor(() -> ui.list() != null && ui.list().length == 1));
        // The fetch count taken here is the baseline for after clearing.
        int fetched = fetches();

        Activity settings = settings(home);
        tap(settings, text(R.string.common_me_setting_clear_cache));
        assertTrue(shows(settings, text(R.string.common_me_setting_clear_cache_pop_up_result_success)));
        // After clearing, the pages are fetched again: exactly one more request, and the folder is
        // back to one entry.
        assertTrue(AppDriver.waitFor(() -> fetches() == fetched + 1 && ui.list().length == 1));
    }

    /**
     * Counts the logged requests to the product UI resource path.
     */
    private static int fetches() {
        int n = 0;
        for (CloudStandIn.Request request : cloud.requests()) {
            n += "/app/product/uires".equals(request.path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void nightModeChoiceIsAppliedAndKept() throws Exception {
        Activity settings = settings(signedIn());
        tap(settings, text(R.string.common_me_setting_night_mode));
        Activity night = open(settings);
        // Follow system is the checked choice before anything is picked.
        assertEquals(R.id.rb_follow_system, ((RadioGroup) night.findViewById(R.id.rg_night_mode)).getCheckedRadioButtonId());

        tap(night, text(R.string.common_me_setting_night_mode_off));
        // Picking off applies at once through AppCompatDelegate's default night mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        night.finish();
        tap(settings, text(R.string.common_me_setting_night_mode));
        // Reopening the screen shows the day button checked, so the choice was kept.
        assertEquals(R.id.rb_day, ((RadioGroup) open(settings).findViewById(R.id.rg_night_mode)).getCheckedRadioButtonId());
    }

    @Test
    public void loggingOutEndsTheSessionAfterConfirming() throws Exception {
        Activity settings = settings(signedIn());
        // Two sessions are on the cloud before logging out; confirming must remove exactly one.
        assertEquals(2, cloud.table("account_session").size());
        tap(settings, text(R.string.common_me_setting_logout));
        // Cancelling leaves settings open and the session in place.
        tap(settings, text(R.string.common_general_button_cancel));
        assertFalse(settings.isFinishing());

        tap(settings, text(R.string.common_me_setting_logout));
        tap(settings, text(R.string.common_general_button_confirm));
        assertTrue(open(settings) instanceof AccountLoginActivity);
        // Logging out ended one session, and a fresh launch goes to login.
        assertEquals(1, cloud.table("account_session").size());
        assertTrue(reach(AppDriver.start(launchIntent()), AccountLoginActivity.class) != null);
    }
}
