package cn.com.broadlink.unify.me;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.SelectCountryServerActivity;
import cn.com.broadlink.unify.app.main.activity.GuideActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first run opens the guide; its last page leads on, and the guide is not shown again. */
public class GuideTest extends MeTestBase {

    @Test
    public void theGuideIsSwipedThroughOnceAndThenLeftOut() {
        GuideActivity guide = AppDriver.launchTo(GuideActivity.class);
        assertTrue(AppDriver.describe(guide), AppDriver.visibleTexts(guide).contains(text(R.string.app_guide_devices_title)));
        assertFalse(AppDriver.visibleTexts(guide).contains(text(R.string.common_startup_page_try_now)));

        ((ViewPager) guide.findViewById(R.id.splash_viewpager)).setCurrentItem(1);
        AppDriver.settle();
        assertTrue(AppDriver.describe(guide), AppDriver.visibleTexts(guide).contains(text(R.string.app_guide_scenes_title)));
        assertFalse(AppDriver.visibleTexts(guide).contains(text(R.string.common_language_skip)));
        AppDriver.tap(guide, text(R.string.common_startup_page_try_now));
        AppDriver.followTo(guide, SelectCountryServerActivity.class);

        // No server was chosen yet: the next start goes straight to the country screen.
        assertTrue(AppDriver.launch() instanceof SelectCountryServerActivity);
    }
}
