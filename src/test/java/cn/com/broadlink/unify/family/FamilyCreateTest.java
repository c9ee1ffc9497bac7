/*
 * Walks family creation through the screens. A new account with no family is sent to the place
 * picker right after sign-in. Another account names a further family, places it by search, and
 * sees it become current. Each path ends on the welcome and home screens, and the family the cloud
 * stored is checked for its name and its country, province and city codes.
 */
package cn.com.broadlink.unify.family;

import android.app.Activity;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyWelcomeActivity;
import cn.com.broadlink.unify.app.family.activity.SearchCountryActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Create a family, pick its place: country → province → city, or by search. */
public class FamilyCreateTest extends FamilyTestBase {

    @Test
    public void firstFamilyIsMadeAtThePlacePickedAfterSignIn() throws Exception {
        registerAccount("ann@example.com", PASSWORD);
        Activity picker = signIn("ann@example.com", PASSWORD);
        // An account without a family lands on the address picker after sign-in, not on the home
        // screen.
        assertTrue(AppDriver.describe(picker), picker instanceof FamilyCreateSelectAddressActivity);
        // The countries stand under their first letters; the index bar's "U" brings the U's in.
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(picker).contains("U")));
        AppDriver.slideTo(picker, "U");
        assertTrue(AppDriver.visibleTexts(picker).contains("United Kingdom"));

        tap(picker, "United Kingdom");
        // Picking a province lists its cities; Manchester showing proves the list is England's
        // before London is chosen.
        tap(picker, "England");
        assertTrue(AppDriver.visibleTexts(picker).contains("Manchester"));
        tap(picker, "London");
        Activity welcome = open(picker);

        assertTrue(AppDriver.describe(welcome), welcome instanceof FamilyWelcomeActivity);
        String name = text(R.string.common_homeset_default_family_name);
        assertTrue(AppDriver.visibleTexts(welcome).contains(name));
        assertTrue(AppDriver.visibleTexts(welcome).contains("United Kingdom England London"));
        // The picked place is stored as codes, each built on the one before: GB, then GB-ENG, then
        // GB-ENG-LON.
        JSONObject family = cloudFamily(name);
        assertEquals("GB", family.getString("countryCode"));
        assertEquals("GB-ENG", family.getString("provinceCode"));
        assertEquals("GB-ENG-LON", family.getString("cityCode"));

        tap(welcome, text(R.string.common_general_button_finish));
        Activity home = open(welcome);
        assertTrue(AppDriver.describe(home), home instanceof HomepageActivity);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains(name)));
    }

    @Test
    public void namedFamilyIsPlacedBySearchAndBecomesCurrent() throws Exception {
        // Bee exists before sign-in, so the home screen has a family whose menu leads to family
        // management.
        createFamily(registerAccount("ann@example.com", PASSWORD), "Bee");
        Activity home = signIn("ann@example.com", PASSWORD);
        tap(home, "Bee");
        tapMenu(text(R.string.common_homeset_family_management));
        Activity list = open(home);
        tap(list, text(R.string.common_homeset_create_family));
        Activity naming = open(list);

        // A name of blanks is no name; the name goes on trimmed.
        type(naming, R.id.itv_family_name, "   ");
        assertFalse(naming.findViewById(R.id.btn_next).isEnabled());
        // Blanks around a name are allowed; the welcome screen later shows plain "Ant".
        type(naming, R.id.itv_family_name, "  Ant  ");
        tap(naming, text(R.string.common_general_button_next_region_set));
        Activity picker = open(naming);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(picker).contains("S")));
        AppDriver.slideTo(picker, "S");

        // The picker's search field opens a separate search screen rather than filtering in place.
        click(picker, R.id.et_search_content);
        Activity search = open(picker);
        assertTrue(AppDriver.describe(search), search instanceof SearchCountryActivity);
        type(search, R.id.et_search_content, "atlantis");
        assertTrue(AppDriver.visibleTexts(search).contains(text(R.string.common_general_no_result)));
        // Part of a city name is enough, and results read as country, province and city joined by
        // spaces.
        type(search, R.id.et_search_content, "manch");
        tap(search, "United Kingdom England Manchester");
        // Picking a result returns to the picker, which then goes on to the welcome screen.
        back(picker, search);
        Activity welcome = open(picker);
        assertTrue(AppDriver.visibleTexts(welcome).contains("Ant"));
        assertTrue(AppDriver.visibleTexts(welcome).contains("United Kingdom England Manchester"));
        assertEquals("GB-ENG-MAN", cloudFamily("Ant").getString("cityCode"));

        tap(welcome, text(R.string.common_general_button_finish));
        backHome(home);
        // Finishing makes the new family current: the home screen shows Ant and no longer Bee.
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains("Ant") && !AppDriver.visibleTexts(home).contains("Bee")));
    }
}
