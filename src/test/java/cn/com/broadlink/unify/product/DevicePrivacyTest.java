/*
 * Withdraws the privacy terms from the about page, signs in again, and checks that adding a device
 * then goes through the device privacy page before the category list opens. The data-usage page
 * opens from the privacy page, and agreeing leads on to the categories.
 */
package cn.com.broadlink.unify.product;

import android.app.Activity;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceAddDataUsageDescriptionActivity;
import cn.com.broadlink.unify.app.product.view.activity.DevicePrivacyPolicyActivity;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity;

import org.junit.Test;

/** The device privacy page: shown by "add device" once the privacy terms were withdrawn. */
public class DevicePrivacyTest extends ProductTestBase {

    @Test
    public void afterWithdrawingTheTermsAddingADeviceAsksForThemAgain() throws Exception {
        // no device nearby: no offer of new devices stands in the way
        for (StandInDevices.Device device : StandInDevices.all()) {
            StandInDevices.remove(device.did);
        }
        Activity screen = signedInHome();
        AppDriver.tap(screen, text(R.string.app_tab_me));
        screen = go(screen, text(R.string.common_me_about));
        screen = go(screen, text(R.string.common_account_privacy_ptivacyterms));
        AppDriver.tap(screen, text(R.string.common_general_withdraw_authorization));
        screen = go(screen, text(R.string.common_general_button_confirm));
        // Withdrawing the terms signs the app out to the login screen.
        assertOn(screen, AccountLoginActivity.class);

        type(screen, R.id.v_account_id, ACCOUNT);
        type(screen, R.id.v_account_pwd, PASSWORD);
        screen = AppDriver.followTo(go(screen, text(R.string.common_account_signin_button_signin)), HomepageActivity.class);
        screen = go(screen, text(R.string.common_main_add_device));
        assertOn(screen, DevicePrivacyPolicyActivity.class);

        // usage is kept apart, so screen stays the privacy page and agree is tapped there next.
        Activity usage = go(screen, text(R.string.product_device_data_usage_title));
        assertOn(usage, DeviceAddDataUsageDescriptionActivity.class);
        assertShows(usage, text(R.string.product_device_data_usage_content));

        // Agreeing leads on to the category list with its Sockets entry.
        screen = go(screen, text(R.string.product_device_privacy_agree));
        assertOn(screen, SelectCategoryActivity.class);
        assertShows(screen, "Sockets");
    }
}
