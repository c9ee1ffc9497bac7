package cn.com.broadlink.unify.roku;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Page statistics: each screen the user leaves is stored and uploaded to the stats server. */
public class PageStatsTest extends RokuTestBase {

    @Test
    public void screensTheUserLeftAreUploadedWithTheUsersId() throws Exception {
        // The stats server has the app upload every second.
        JSONObject settings = new JSONObject();
        settings.put("uploadInterval", 1);
        cloud.table("pyramid_config").put(RuntimeEnvironment.getApplication().getPackageName(), settings);
        signedInHome();
        // The system ends the screens the app finished on its way to the home page.
        for (Activity screen : BLAppUtils.getActivityList()) {
            if (screen.isFinishing()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
            }
        }
        String user = mSession.getString("userid");
        assertTrue(String.valueOf(cloud.table("pyramid_event")), AppDriver.waitFor(() -> cloud.table("pyramid_event").values().stream()
                .anyMatch(e -> user.equals(e.getString("userid")) && e.getIntValue("type") == 2
                        && AccountLoginActivity.class.getName().equals(e.getJSONObject("data").getString("pageName")))));
    }
}
