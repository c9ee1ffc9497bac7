/*
 * Drives a fresh app launch through the first-run guide, the country screen and its search screen,
 * then checks that it lands on the login screen with the chosen entry's country code and server
 * host saved in the app settings.
 */
package cn.com.broadlink.unify;

import android.app.Activity;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.SearchCountryServerActivity;
import cn.com.broadlink.unify.app.account.activity.SelectCountryServerActivity;
import cn.com.broadlink.unify.app.main.activity.GuideActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppCountrySeversMapper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start: launcher → first-run guide → country choice with the privacy consent → login screen. */
public class AppStartTest extends AppTestBase {

    @Test
    public void firstRunChoosesCountryThenLandsOnLogin() {
        Activity screen = AppDriver.launch();
        assertTrue(AppDriver.describe(screen), screen instanceof GuideActivity);
        AppDriver.tap(screen, BLMultiResourceFactory.text(R.string.common_language_skip));
        screen = AppDriver.follow(screen);
        assertTrue(AppDriver.describe(screen), screen instanceof SelectCountryServerActivity);

        // Consent is given on the country screen before any country is searched or chosen.
        AppDriver.tap(screen, BLMultiResourceFactory.text(R.string.common_account_button_read_and_agree));
        // Hong Kong, Macao and Taiwan are one entry, in the group of its initial beside Hungary; the search finds it.
        screen.findViewById(R.id.et_search_content).performClick();
        // The click on the search field starts the search screen, which next() answers, so it can
        // be typed into directly.
        SearchCountryServerActivity search = (SearchCountryServerActivity) AppDriver.next();
        search.mEtSearchContent.getEditText().setText("hong");
        AppDriver.settle();
        AppDriver.tap(search, BLMultiResourceFactory.text(R.string.common_select_country_hmt_area));
        // Choosing the search result returns to a screen that holds the choice and still needs
        // confirming.
        screen = AppDriver.next();
        // The first confirm is on the screen and the second is in the dialog it opens, so both
        // taps are needed.
        AppDriver.tap(screen, BLMultiResourceFactory.text(R.string.common_general_button_confirm));
        AppDriver.tap(screen, BLMultiResourceFactory.text(R.string.common_general_button_confirm));
        screen = AppDriver.follow(screen, 3000);

        assertTrue(AppDriver.describe(screen), screen instanceof AccountLoginActivity);
        // Comparing with the mapper's host for code 71 shows that the entry's server was stored,
        // not only its code.
        assertEquals(AppCountrySeversMapper.getInstance().serverInfo("71").getHost(), APPSettingConfig.info().getHost());
        assertEquals("71", APPSettingConfig.info().getCountryCode());
    }
}
