package cn.com.broadlink.unify.roku;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.AppTestBase;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the Roku remote, phone IR remotes, languages, push and statistics share: a
 * user with a family, signed in through the app's screens; taps the way a user makes them.
 */
@Config(qualifiers = "h1000dp")
public abstract class RokuTestBase extends AppTestBase {

    protected static final String ACCOUNT = "tv@example.com";
    protected static final String PASSWORD = "secret123";

    protected JSONObject mSession;
    protected String mFamilyId;

    protected static String text(int id, Object... args) {
        return BLMultiResourceFactory.text(id, args);
    }

    /** Registers the user with a family "Flat" and signs in on the first run; answers the home page. */
    protected Activity signedInHome() throws Exception {
        mSession = registerAccount(ACCOUNT, PASSWORD);
        mFamilyId = createFamily(mSession, "Flat");
        Activity login = firstRun();
        type(login, R.id.v_account_id, ACCOUNT);
        type(login, R.id.v_account_pwd, PASSWORD);
        AppDriver.tap(login, text(R.string.common_account_signin_button_signin));
        Activity home = AppDriver.followTo(login, HomepageActivity.class);
        assertTrue(shows(home, "Flat"));
        return home;
    }

    /** Taps a text a moment after the last tap, so that screens which drop double taps take it. */
    protected static void tap(Activity screen, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppDriver.tap(screen, text);
    }

    /** Taps the view with this id. */
    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue("no shown view " + id + " on " + AppDriver.describe(screen), view != null && view.isShown());
        press(view);
    }

    /** Taps the view a moment after the last tap. */
    protected static void press(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        AppDriver.settle();
    }

    /** Home's "+" menu → the entry; answers the screen it opens. */
    protected static Activity homeMenu(Activity home, int entry) {
        click(home, R.id.iv_add);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no menu open", popup != null && popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(entry).equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                AppDriver.settle();
                return open(home);
            }
        }
        throw new AssertionError(text(entry) + " not in the menu");
    }

    /** The screen the app opened last (waiting up to ten seconds), shown. */
    protected static Activity open(Activity from) {
        Intent[] next = new Intent[1];
        assertTrue("no screen opened from " + AppDriver.describe(from), AppDriver.waitFor(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return AppDriver.start(next[0]);
    }

    /** The screen below shows again once the one over it has closed. */
    protected static void backTo(Activity below) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(below);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
        AppDriver.settle();
    }

    protected static boolean shows(Activity screen, String text) {
        return AppDriver.waitFor(() -> AppDriver.visibleTexts(screen).contains(text));
    }

    /** The screen shows the text, else the test fails with what it shows. */
    protected static void assertShows(Activity screen, String text) {
        assertTrue(text + " not on " + AppDriver.describe(screen), shows(screen, text));
    }

    /** A toast with the text shows. */
    protected static void assertToast(String text) {
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }
}
