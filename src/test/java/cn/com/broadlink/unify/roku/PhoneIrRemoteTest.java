/*
 * Exercises phone IR remotes with the phone's IR hardware replaced by ShadowIrEmitter. tvBrands
 * opens the TV brand list, pick chooses a brand and code set and lands on the naming page, and
 * save names the remote and expects the home page; the tests chain these steps in that order. The
 * first test adds a remote, opens it, sends IR from a key and deletes it. The second checks that a
 * blank name and a name the home already has are refused on the naming page.
 */
package cn.com.broadlink.unify.roku;

import android.app.Activity;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.view.ViewGroup;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.activity.AddDeviceSetNameActivity;
import cn.com.broadlink.unify.app.android_ir.view.activity.IrDeviceAttrActivity;
import cn.com.broadlink.unify.app.android_ir.view.activity.IrRemoteActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Phone IR remotes: added through /ir/add by type, brand (from the cloud's IR code
 * library) and code set, then named; opened through /ir/device, whose keys send IR; renamed and
 * deleted on /ir/attr.
 */
@Config(shadows = PhoneIrRemoteTest.ShadowIrEmitter.class)
public class PhoneIrRemoteTest extends RokuTestBase {

    /** The phone's IR emitter: records each transmission as "frequency:pattern". */
    @Implements(ConsumerIrManager.class)
    public static class ShadowIrEmitter {
        /**
         * Static, so it keeps transmissions across screens and tests; a test clears it before the
         * key whose output it compares.
         */
        static final List<String> SENT = new ArrayList<>();

        /**
         * The empty body means creating the manager does no set-up of its own under this shadow.
         */
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected boolean hasIrEmitter() {
            // Always reports an emitter, so the app treats the phone as able to send IR.
            return true;
        }

        @Implementation
        protected void transmit(int frequency, int[] pattern) {
            SENT.add(frequency + ":" + Arrays.toString(pattern));
        }
    }

    /** Home → IR/RF → phone remote → TV: the brand list, loaded. */
    private static Activity tvBrands(Activity home) {
        Activity types = homeMenu(home, R.string.common_ir_ir_control_ir_rf);
        tap(types, text(R.string.common_ir_ir_control_add_phone));
        Activity typePage = open(types);
        tap(typePage, text(R.string.common_ir_type_tv));
        Activity brands = open(typePage);
        assertShows(brands, text(R.string.common_ir_brand_hot));
        return brands;
    }

    /** The brand → its code set → the naming page of the new remote. */
    private static Activity pick(Activity brands, String brand, String codeSet) {
        tap(brands, brand);
        Activity codeSets = open(brands);
        assertShows(codeSets, codeSet);
        tap(codeSets, codeSet);
        Activity naming = open(codeSets);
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
    public void phoneRemoteIsAddedOpenedSendsIrAndIsDeleted() throws Exception {
        Activity brands = tvBrands(signedInHome());
        assertShows(brands, "7Star");
        // The search "co" must keep Cobalt and Comet and drop Aurora and 7Star, which both show
        // before searching.
        type(brands, R.id.et_ir_search, "co");
        List<String> found = AppDriver.visibleTexts(brands);
        assertTrue(found.toString(), found.containsAll(Arrays.asList("Cobalt", "Comet")));
        assertFalse(found.toString(), found.contains("Aurora") || found.contains("7Star"));
        // The code-set label is the formatted string with 1 and 2, the same text pick looks for in
        // the code-set list.
        Activity home = save(pick(brands, "Comet", text(R.string.common_ir_code_set, 1, 2)), "TV remote");
        assertShows(home, "TV remote");

        tap(home, "TV remote");
        Activity remote = open(home);
        assertTrue(AppDriver.describe(remote), remote instanceof IrRemoteActivity);
        assertShows(remote, "Power");
        // Cleared here so the list holds only what the Input key sends.
        ShadowIrEmitter.SENT.clear();
        tap(remote, "Input");
        // Exactly one transmission is expected, compared as the shadow's frequency:pattern text.
        assertEquals(Arrays.asList("40000:[2400, 600, 600, 600, 600, 600, 1200, 600, 1200, 26000]"), ShadowIrEmitter.SENT);

        // The attribute page is reached by pressing the first child of the title's right area
        // directly.
        press(((ViewGroup) remote.findViewById(R.id.base_title_right)).getChildAt(0));
        Activity page = open(remote);
        assertTrue(AppDriver.describe(page), page instanceof IrDeviceAttrActivity);
        tap(page, text(R.string.common_ir_delete_device));
        assertShows(page, text(R.string.common_ir_delete_device_confirm, "TV remote"));
        tap(page, text(R.string.common_general_button_confirm));
        Activity after = open(page);
        assertTrue(AppDriver.describe(after), after instanceof HomepageActivity);
        // "Flat" on the page confirms the deletion returned to the home page, and "TV remote" must
        // be gone from it.
        assertShows(after, "Flat");
        assertFalse(AppDriver.visibleTexts(after).contains("TV remote"));
    }

    @Test
    public void emptyNameAndANameTheHomeHasAreRefused() throws Exception {
        // The same brand and code set are used twice, so the second remote differs from the first
        // only by its name.
        String codeSet = text(R.string.common_ir_code_set, 1, 4);
        Activity home = save(pick(tvBrands(signedInHome()), "Aurora", codeSet), "TV remote");

        Activity naming = pick(tvBrands(home), "Aurora", codeSet);
        // A name of only spaces is refused with the name tip, and the first remote's name is then
        // refused with the name-used toast.
        type(naming, R.id.et_ir_name, "  ");
        tap(naming, text(R.string.common_general_button_save));
        assertToast(text(R.string.common_device_discover_name_device_name_tips));
        type(naming, R.id.et_ir_name, "TV remote");
        tap(naming, text(R.string.common_general_button_save));
        assertToast(text(R.string.common_ir_name_used));
        // The naming page stays open after both refusals, so save can still use it with a valid
        // name.
        assertFalse(naming.isFinishing());

        home = save(naming, "Bedroom TV");
        assertShows(home, "Bedroom TV");
        assertShows(home, "TV remote");
    }
}
