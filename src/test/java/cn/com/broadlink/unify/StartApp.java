package cn.com.broadlink.unify;

import android.app.Activity;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.SearchCountryServerActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric with the stand-ins running and prints where it lands.
 * With -Dcountry=NAME it then skips the first-run guide, agrees to the privacy terms on the country
 * screen, picks that country (from the list, or through the search field when it is further down),
 * confirms, and prints where the app goes next.
 * Run: mvn -q test -Dtest=StartApp [-Dcountry="United Kingdom"]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void cloud() throws Exception {
        AppDriver.startCloud();
    }

    @Test
    public void start() {
        Activity screen = AppDriver.launch();
        System.out.println("LANDED " + AppDriver.describe(screen));
        String country = System.getProperty("country");
        if (country != null && !country.isEmpty()) {
            // Skip the first-run guide; agree to the privacy terms, pick the country, confirm it on the screen and in the dialog.
            AppDriver.tap(screen, BLMultiResourceFactory.text(R.string.common_language_skip));
            screen = AppDriver.follow(screen);
            AppDriver.tap(screen, BLMultiResourceFactory.text(R.string.common_account_button_read_and_agree));
            if (!AppDriver.visibleTexts(screen).contains(country)) {
                // A country below the first screen of the list is found through the search field.
                screen.findViewById(R.id.et_search_content).performClick();
                SearchCountryServerActivity search = (SearchCountryServerActivity) AppDriver.next();
                search.mEtSearchContent.getEditText().setText(country.toLowerCase());
                AppDriver.settle();
                AppDriver.tap(search, country);
                screen = AppDriver.next();
            } else {
                AppDriver.tap(screen, country);
            }
            AppDriver.tap(screen, BLMultiResourceFactory.text(R.string.common_general_button_confirm));
            AppDriver.tap(screen, BLMultiResourceFactory.text(R.string.common_general_button_confirm));
            screen = AppDriver.follow(screen, 3000);
            System.out.println("LANDED " + AppDriver.describe(screen));
        }
    }
}
