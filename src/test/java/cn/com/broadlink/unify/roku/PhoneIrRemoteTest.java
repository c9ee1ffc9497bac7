package cn.com.broadlink.unify.roku;

import android.app.Activity;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.activity.AddDeviceSetNameActivity;
import cn.com.broadlink.unify.app.android_ir.view.activity.IrDeviceAttrActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Phone IR remotes (JOBS P10): added under a name through /ir/add, opened and deleted through /ir/device. */
public class PhoneIrRemoteTest extends RokuTestBase {

    /** Home → IR/RF → phone remote: the naming page of a new remote. */
    private static Activity newRemote(Activity home) {
        Activity types = homeMenu(home, R.string.common_ir_ir_control_ir_rf);
        tap(types, text(R.string.common_ir_ir_control_add_phone));
        Activity naming = open(types);
        assertTrue(AppDriver.describe(naming), naming instanceof AddDeviceSetNameActivity);
        return naming;
    }

    private static Activity save(Activity naming, String name) {
        type(naming, R.id.et_ir_name, name);
        tap(naming, text(R.string.common_general_button_save));
        Activity home = open(naming);
        assertTrue(AppDriver.describe(home), home instanceof HomepageActivity);
        return home;
    }

    @Test
    public void phoneRemoteIsAddedOpenedAndDeleted() throws Exception {
        Activity home = save(newRemote(signedInHome()), "TV remote");
        assertShows(home, "TV remote");

        tap(home, "TV remote");
        Activity page = open(home);
        assertTrue(AppDriver.describe(page), page instanceof IrDeviceAttrActivity);
        tap(page, text(R.string.common_ir_delete_device));
        assertShows(page, text(R.string.common_ir_delete_device_confirm, "TV remote"));
        tap(page, text(R.string.common_general_button_confirm));
        Activity after = open(page);
        assertTrue(AppDriver.describe(after), after instanceof HomepageActivity);
        assertShows(after, "Flat");
        assertFalse(AppDriver.visibleTexts(after).contains("TV remote"));
    }

    @Test
    public void emptyNameAndANameTheHomeHasAreRefused() throws Exception {
        Activity home = save(newRemote(signedInHome()), "TV remote");

        Activity naming = newRemote(home);
        type(naming, R.id.et_ir_name, "  ");
        tap(naming, text(R.string.common_general_button_save));
        assertToast(text(R.string.common_device_discover_name_device_name_tips));
        type(naming, R.id.et_ir_name, "TV remote");
        tap(naming, text(R.string.common_general_button_save));
        assertToast(text(R.string.common_ir_name_used));
        assertFalse(naming.isFinishing());

        home = save(naming, "Bedroom TV");
        assertShows(home, "Bedroom TV");
        assertShows(home, "TV remote");
    }
}
