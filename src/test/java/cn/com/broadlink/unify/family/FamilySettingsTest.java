/*
 * Tests the family list and settings screens. It covers switching the current family from the home
 * menu, and renaming and moving a family as administrator. It also covers deleting the last family
 * down to the hint to create one, and what a plain member may do before leaving. Each step is
 * checked both on the screens and in the family the cloud holds.
 */
package cn.com.broadlink.unify.family;

import android.app.Activity;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.FamilyEmptyHintActivity;
import cn.com.broadlink.unify.app.family.activity.FamilySetActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** List and switch families, a family's settings: name, place, delete or leave. */
public class FamilySettingsTest extends FamilyTestBase {

    @Test
    public void homeMenuSwitchesToAnotherFamily() throws Exception {
        JSONObject ann = registerAccount("ann@example.com", PASSWORD);
        createFamily(ann, "Bee");
        createFamily(ann, "Wasp");
        Activity home = signIn("ann@example.com", PASSWORD);

        tap(home, "Bee");
        // The home menu lists the families, the current one with a tick, and ends with the
        // management entry.
        assertEquals(Arrays.asList("✓ Bee", "Wasp", text(R.string.common_homeset_family_management)), menu());
        tapMenu("Wasp");
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains("Wasp") && !AppDriver.visibleTexts(home).contains("Bee")));

        tap(home, "Wasp");
        tapMenu(text(R.string.common_homeset_family_management));
        List<String> families = AppDriver.visibleTexts(open(home));
        // In the management list the current-family label follows its family's name, so if Wasp
        // stands at 2 the label must stand at 3.
        assertEquals(families.indexOf("Wasp") + 1, families.indexOf(text(R.string.common_homeset_current_family)));
    }

    @Test
    public void administratorRenamesAndMovesTheFamily() throws Exception {
        createFamily(registerAccount("ann@example.com", PASSWORD), "Bee");
        Activity home = signIn("ann@example.com", PASSWORD);
        tap(home, "Bee");
        tapMenu(text(R.string.common_homeset_family_management));
        Activity list = open(home);
        tap(list, "Bee");
        Activity settings = open(list);

        tap(settings, text(R.string.common_homeset_home_name));
        Activity naming = open(settings);
        // The new name is typed with a blank at each end and stored trimmed.
        type(naming, R.id.itv_content, " Hornet ");
        tap(naming, text(R.string.common_general_button_save));
        back(settings, naming);
        assertTrue(AppDriver.visibleTexts(settings).contains("Hornet"));
        // cloudFamily finds the family by its new name, so the rename reached the cloud.
        assertEquals("Hornet", cloudFamily("Hornet").getString("name"));

        // No weather is known for Singapore: the app asks first, and Cancel keeps the old place.
        tap(settings, text(R.string.common_homeset_location));
        Activity picker = open(settings);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(picker).contains("S")));
        AppDriver.slideTo(picker, "S");
        tap(picker, "Singapore");
        assertTrue(AppDriver.visibleTexts(picker).contains(text(R.string.common_general_set_weather_not_display)));
        tap(picker, text(R.string.common_general_button_cancel));
        // Cancel leaves the stored country code at its earlier value, "44".
        assertEquals("44", cloudFamily("Hornet").getString("countryCode"));
        // Picking again and confirming stores the new place, SG.
        tap(picker, "Singapore");
        tap(picker, text(R.string.common_general_button_confirm));
        back(settings, picker);
        assertTrue(AppDriver.visibleTexts(settings).contains("Singapore"));
        assertEquals("SG", cloudFamily("Hornet").getString("countryCode"));

        // Going back through settings and the list, the home screen already shows the new name.
        settings.onBackPressed();
        back(list, settings);
        list.onBackPressed();
        back(home, list);
        assertTrue(AppDriver.visibleTexts(home).contains("Hornet"));
    }

    @Test
    public void deletingTheLastFamilyLeavesTheHintToCreateOne() throws Exception {
        createFamily(registerAccount("ann@example.com", PASSWORD), "Bee");
        Activity home = signIn("ann@example.com", PASSWORD);
        Activity settings = familySettings(home, "Bee", "Bee");

        tap(settings, text(R.string.common_homeset_delete_family));
        assertTrue(AppDriver.visibleTexts(settings).contains(text(R.string.common_homeset_sure_to_delete_family)));
        // Confirming the delete removes the family from the cloud, so cloudFamily answers null.
        tap(settings, text(R.string.common_general_button_confirm));
        backHome(home);
        assertNull(cloudFamily("Bee"));
        // With no family left, the home screen opens the empty hint, which leads into the same
        // naming, place and welcome steps.
        Activity hint = open(home);
        assertTrue(AppDriver.describe(hint), hint instanceof FamilyEmptyHintActivity);

        tap(hint, text(R.string.common_homeset_create_family));
        Activity naming = open(hint);
        type(naming, R.id.itv_family_name, "Ant");
        tap(naming, text(R.string.common_general_button_next_region_set));
        Activity picker = open(naming);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(picker).contains("S")));
        AppDriver.slideTo(picker, "S");
        // Here Singapore leads straight to the welcome screen, with no province or city step.
        tap(picker, "Singapore");
        Activity welcome = open(picker);
        tap(welcome, text(R.string.common_general_button_finish));
        Activity newHome = open(welcome);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(newHome).contains("Ant")));
        assertEquals("SG", cloudFamily("Ant").getString("countryCode"));
    }

    @Test
    public void memberOnlyLooksAndLeaves() throws Exception {
        JSONObject ann = registerAccount("ann@example.com", PASSWORD);
        JSONObject bob = registerAccount("bob@example.com", PASSWORD);
        String bee = createFamily(ann, "Bee");
        createFamily(bob, "Own");
        join(ann, bee, bob);
        Activity home = signIn("bob@example.com", PASSWORD);
        Activity settings = familySettings(home, "Bee", "Bee");
        // A member gets the same FamilySetActivity as the administrator, only with fewer actions.
        assertTrue(settings instanceof FamilySetActivity);

        // A member changes neither the name nor the rooms.
        tap(settings, text(R.string.common_homeset_home_name));
        // Tapping the name starts no screen at all for a member.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(settings, text(R.string.common_homeset_room_management));
        // Room management does open, but without the add-room action.
        assertFalse(AppDriver.visibleTexts(open(settings)).contains(text(R.string.common_roomset_add_room)));

        // Delete is not offered to a member; confirming Leave takes bob out of Bee's members, and
        // the home screen falls back to his own family.
        assertFalse(AppDriver.visibleTexts(settings).contains(text(R.string.common_homeset_delete_family)));
        tap(settings, text(R.string.common_homeset_leave_family));
        tap(settings, text(R.string.common_general_button_confirm));
        backHome(home);
        assertEquals(Arrays.asList(ann.getString("userid")), cloudFamily("Bee").getJSONArray("members"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains("Own")));
    }
}
