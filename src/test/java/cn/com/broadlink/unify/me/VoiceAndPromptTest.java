/*
 * Drives the signed-in app through linking a voice assistant account and through the rating
 * prompt, checking screens, outgoing intents and rows in the cloud tables. The alexa helper walks
 * from the home screen's menu to the linking screen. The first linking test registers an external
 * app that handles the assistant's https address, so the link button leaves the app and the reply
 * comes back as a new intent. The second registers no such app, so an in-app web page opens
 * instead. The rating test flips a plug's switch three times, reading the device's power state
 * after each flip.
 */
package cn.com.broadlink.unify.me;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.AlextBindH5Activity;
import cn.com.broadlink.unify.app.main.activity.ThirdPartyVoiceBindActivity;
import cn.com.broadlink.unify.app.main.activity.ThirdPartyVoiceBindSuccessActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Linking a voice assistant, the rate-the-app prompt. */
public class VoiceAndPromptTest extends MeTestBase {

    /**
     * Package that the consent activity is registered under; the first test also requires the
     * outgoing link intent to name it.
     */
    private static final String ALEXA_APP = "com.amazon.dee.app";

    /** Home → "+" → voice assistants → Alexa; answers the linking screen. */
    private static Activity alexa(Activity home) {
        // The services list opens from an entry of the home screen's menu, and tapping the
        // assistant's row opens the linking screen.
        Activity services = homeMenu(home, R.string.common_device_access_voice_audio);
        tap(services, text(R.string.common_third_party_service_alexa));
        Activity bind = open(services);
        // The message is the screen's description, so a wrong turn in the menus reports which
        // screen was reached.
        assertTrue(AppDriver.describe(bind), bind instanceof ThirdPartyVoiceBindActivity);
        return bind;
    }

    @Test
    public void alexaAppLinksTheAccountWithTheCodeItReturns() throws Exception {
        // The family gets one plug, since withoutDevicesThereIsNothingToLink shows the link button
        // disabled when this set-up is left out.
        user();
        addDevice(mSession, mFamilyId, PLUG, "Kettle");
        // The Alexa app is on the phone and opens its account-linking consent.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering an activity with an ACTION_VIEW https filter for that host lets the package
        // manager resolve the link, which sends the button to the external app and not to the web
        // page of the second test.
        ComponentName consent = new ComponentName(ALEXA_APP, ALEXA_APP + ".Consent");
        packages.addActivityIfNotPresent(consent);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataAuthority("alexa.amazon.com", null);
        packages.addIntentFilterForActivity(consent, filter);
        Activity bind = alexa(signedIn());

        click(bind, R.id.btn_link);
        // The intent's data carries redirect_uri and state, and the reply built below must echo
        // both.
        Intent toAlexa = nextIntent(bind);
        assertEquals(ALEXA_APP, toAlexa.getPackage());
        // The Alexa app goes back to the redirect address with the linking code.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(toAlexa.getData().getQueryParameter("redirect_uri")
                + "?code=LINK-42&state=" + toAlexa.getData().getQueryParameter("state")));
        // With the package set, resolution is limited to this app, so the assertion checks that
        // the app's own manifest routes the redirect address to the linking screen.
        back.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(ThirdPartyVoiceBindActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0).activityInfo.name);
        // The reply goes to the existing linking screen through onNewIntent rather than starting
        // another one.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(bind, back);

        Activity linked = open(bind);
        assertTrue(AppDriver.describe(linked), linked instanceof ThirdPartyVoiceBindSuccessActivity);
        // The cloud keeps the link under the user id plus "/alexa", and its code must be the
        // LINK-42 from the reply.
        JSONObject link = cloud.table("skilllink").get(mSession.getString("userid") + "/alexa");
        assertEquals("LINK-42", link.getString("code"));
        // The code is exchanged with the redirect address it was issued for.
        assertEquals(toAlexa.getData().getQueryParameter("redirect_uri"), link.getString("redirecturl"));
    }

    @Test
    public void withoutTheAlexaAppTheWebPageLinksAndLeavingItAsksFirst() throws Exception {
        user();
        addDevice(mSession, mFamilyId, PLUG, "Kettle");
        Activity bind = alexa(signedIn());

        // No package claims the assistant's address in this test, so the same button opens the
        // in-app web page.
        click(bind, R.id.btn_link);
        Activity web = open(bind);
        assertTrue(AppDriver.describe(web), web instanceof AlextBindH5Activity);
        Uri page = Uri.parse(page(web));
        assertEquals("/h5/alexa/index.html", page.getPath());
        // If either parameter were missing, getQueryParameter would answer null and isEmpty would
        // throw, failing the test.
        assertFalse(page.getQueryParameter("userid").isEmpty());
        assertFalse(page.getQueryParameter("loginsession").isEmpty());
        // Back does not close the page at once: it first shows an exit confirmation, and the page
        // finishes once its yes button is tapped.
        web.onBackPressed();
        assertTrue(shows(web, text(R.string.common_me_third_party_alexa_exit_pop_up_content)));
        assertFalse(web.isFinishing());
        tap(web, text(R.string.common_me_third_party_alexa_exit_pop_up_button_yes));
        assertTrue(web.isFinishing());
    }

    @Test
    public void withoutDevicesThereIsNothingToLink() throws Exception {
        // user() and addDevice are left out here, and the screen must then show the no-device text
        // with the link button disabled.
        Activity bind = alexa(signedIn());
        assertTrue(AppDriver.visibleTexts(bind).contains(text(R.string.common_third_party_no_device)));
        assertFalse(bind.findViewById(R.id.btn_link).isEnabled());
    }

    @Test
    public void thirdDeviceControlAsksForARatingAndDislikeOpensHelp() throws Exception {
        user();
        addDevice(mSession, mFamilyId, PLUG, "Kettle");
        Activity home = signedIn();
        assertTrue(shows(home, "Kettle"));
        String title = text(R.string.common_pop_ups_evaluation_title);
        // The prompt must be absent before each of the three controls and shown after the third.
        for (int i = 0; i < 3; i++) {
            assertFalse(AppDriver.visibleTexts(home).contains(title));
            // Waiting 600 ms keeps each click from falling within half a second of the last one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            switchOf(home.getWindow().getDecorView()).performClick();
            // Control n must leave pwr at n % 2, so the three passes expect 1, 0 and 1, meaning
            // the plug starts off.
            final int controls = i + 1;
            assertTrue(AppDriver.waitFor(() -> cn.com.broadlink.sdk.StandInDevices.device(PLUG).state.get("pwr").equals(controls % 2)));
        }
        assertTrue(shows(home, title));
        // The dislike option opens a screen whose page address contains the help-center path.
        tap(home, text(R.string.common_pop_ups_evaluation_dislike_option));
        assertTrue(page(open(home)).contains("/h5/help_center/"));
    }

    /**
     * Depth-first search for the first shown switch image; it answers null when none is shown, and
     * the performClick on that result then throws.
     */
    private static View switchOf(View view) {
        if (view.getId() == R.id.img_switch && view.isShown()) {
            return view;
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = switchOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
