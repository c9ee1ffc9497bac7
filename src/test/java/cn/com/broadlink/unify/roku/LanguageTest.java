package cn.com.broadlink.unify.roku;

import android.app.Activity;
import android.content.Intent;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.SelectCountryServerActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;
import cn.com.broadlink.unify.libs.logger.LogFileManager;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's language: it follows the phone's, with the texts the cloud serves for
 * it; when the phone's language changes the app ends, and its next start downloads the new one.
 */
public class LanguageTest extends RokuTestBase {

    /** The cloud serves Italian texts (the app asks by the phone's language, "it-it"). */
    private static void cloudSpeaksItalian() {
        JSONObject texts = new JSONObject();
        texts.put("multi_language", "Italiano");
        texts.put("app_tab_me", "Io");
        JSONObject resource = new JSONObject();
        resource.put("version", 1);
        resource.put("texts", texts);
        cloud.table("i18n").put("it-it", resource);
    }

    /**
     * The phone switches to Italian: the app records it and ends its process (the exit is caught
     * here); answers the exit status. The app is then started again.
     */
    private static int phoneSwitchesToItalian() {
        RuntimeEnvironment.setQualifiers("+it-rIT");
        final int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int exit) {
                status[0] = exit;
                throw new SecurityException("exit " + exit);
            }
        });
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            AppDriver.settle();
        } catch (SecurityException ended) {
            // the process ended here
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    @Test
    @Config(qualifiers = "+it-rIT")
    public void phoneInItalianGetsTheCloudsItalianTexts() throws Exception {
        cloudSpeaksItalian();
        Activity home = signedInHome();
        assertShows(home, "Io");
    }

    @Test
    public void phoneSwitchedToItalianRestartsIntoItsDownload() throws Exception {
        cloudSpeaksItalian();
        assertShows(signedInHome(), text(R.string.app_tab_me));
        assertEquals(0, phoneSwitchesToItalian());

        AppResourceDownloadActivity download = AppDriver.launchTo(AppResourceDownloadActivity.class);
        Activity home = AppDriver.followTo(download, HomepageActivity.class);
        assertShows(home, "Io");
        // The download's result is also written to the day's log file.
        File[] logs = new File(LocalFileManager.rootPath(LogFileManager.PATH_LOG)).listFiles();
        assertTrue(logs != null && logs.length == 1);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("downloadOrUpdateAppRes:it-it:true"));
    }

    @Test
    public void failedDownloadOffersToTryAgain() throws Exception {
        signedInHome();
        phoneSwitchesToItalian();
        AppResourceDownloadActivity download = AppDriver.launchTo(AppResourceDownloadActivity.class);
        assertShows(download, text(R.string.common_general_no_result));
        assertShows(download, text(R.string.common_language_skip));

        cloudSpeaksItalian();
        tap(download, text(R.string.common_general_button_reload));
        Activity home = AppDriver.followTo(download, HomepageActivity.class);
        assertShows(home, "Io");
    }

    @Test
    public void logoTapOnLoginTakesThePhonesLanguage() throws Exception {
        // The first run in China (country code "1"): the login screen shows the logo.
        Activity screen = AppDriver.launchPastGuide(SelectCountryServerActivity.class);
        AppDriver.tap(screen, text(R.string.common_account_button_read_and_agree));
        AppDriver.tap(screen, text(R.string.common_select_country_china_mainland));
        AppDriver.tap(screen, text(R.string.common_general_button_confirm));
        AppDriver.tap(screen, text(R.string.common_general_button_confirm));
        AppDriver.followTo(screen, AccountLoginActivity.class);
        // The phone turns Italian while the cloud has no Italian texts: the user goes on in English.
        phoneSwitchesToItalian();
        AppResourceDownloadActivity download = AppDriver.launchTo(AppResourceDownloadActivity.class);
        tap(download, text(R.string.common_language_skip));
        Activity login = AppDriver.followTo(download, AccountLoginActivity.class);
        assertEquals("en", AppI18NLanguageHelper.info().getAppLanguage());

        // The tap sets the app to the phone's language, kept for the next start.
        click(login, R.id.iv_top_logo);
        assertEquals("it-it", AppI18NLanguageHelper.info().getAppLanguage());
    }
}
