package cn.com.broadlink.unify.linkage;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageHelpActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageKeepTimeSetActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.broadlink.unify.AppDriver.next;

/** Linkages with a state that lasts, devices without a linkage page, scene and notification actions, the sun. */
public class LinkagePickTest extends LinkageTestBase {

    @Test
    public void aStateThatLastsAsksHowLong() throws Exception {
        LinkageEditActivity edit = newLinkage();
        // pickDevice opens the lamp's device page under the keep-trigger choice. The bridge call
        // then plays the page's script handing back a "Power turns on" event for the lamp.
        bridge(pickDevice(edit, R.id.tv_add_event, text(R.string.common_automation_edit_trigger_device_keep), "Lamp"))
                .iftttTriggerSelected(powerTurnsOn(LAMP));
        Activity keep = next();
        // A lasting-state trigger does not go straight back to the editor: the keep-time screen
        // opens first. describe() puts the screen actually in front into the failure message.
        assertTrue(AppDriver.describe(keep), keep instanceof LinkageKeepTimeSetActivity);
        tap(keep, text(R.string.common_automation_keep_time_minutes, 3));
        assertSame(edit, next());
        // Choosing 3 minutes returns to the same editor instance. Its item text is the event text,
        // a space, then the 3-minute keep-time label.
        assertTrue(AppDriver.visibleTexts(edit).contains(lampTurnsOn() + " " + text(R.string.common_automation_keep_time_minutes, 3)));
    }

    @Test
    public void aDeviceWithoutLinkagePageIsRefusedAndHelpTellsWhy() throws Exception {
        // The cloud knows no product of this id any more, so the device has no linkage page.
        addEndpoint(StandInDevices.did("02:00:00:00:00:0e"), StandInDevices.pid(0xa1ee), "Old sensor");
        LinkageEditActivity edit = newLinkage();
        click(edit, R.id.tv_add_condition);
        tap(edit, text(R.string.common_automation_edit_trigger_device));
        Activity select = next();
        // The device list shows the support-explanation text before any device is tapped.
        assertTrue(AppDriver.describe(select), AppDriver.visibleTexts(select).contains(text(R.string.common_automation_trigger_select_device_support_explanation)));
        tap(select, "Old sensor");
        // waitFor polls because the not-supported text need not appear within the tap itself.
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(select).contains(text(R.string.common_device_no_support))));
        tap(select, text(R.string.common_ok));
        // Dismissing the dialog leaves the user on the same device list, and no device page opens.
        assertSame(select, next());

        click(select, R.id.iv_help);
        Activity help = next();
        assertTrue(AppDriver.describe(help), help instanceof LinkageHelpActivity);
        assertTrue(AppDriver.visibleTexts(help).contains(text(R.string.common_automation_help_content)));
    }

    @Test
    public void aSceneOrAPhoneNotificationIsTheAction() throws Exception {
        // Evening switches the lamp, so it has a family device; Away is saved with an empty device
        // list.
        saveScene("Evening", true);
        saveScene("Away", false);
        LinkageEditActivity edit = newLinkage();
        click(edit, R.id.tv_add_action);
        Activity type = next();
        tap(type, text(R.string.common_automation_edit_action_select_scene));
        Activity scenes = next();
        // A scene without a device of the family can't be chosen.
        tap(scenes, "Away");
        // Tapping Away starts nothing, so next() still yields the scene list.
        assertSame(scenes, next());
        tap(scenes, "Evening");
        // Picking Evening closes both the scene list and the action-type screen and lands on the
        // editor.
        assertSame(edit, next());

        click(edit, R.id.tv_add_action);
        type = next();
        tap(type, text(R.string.common_automation_edit_action_select_notification));
        Activity note = next();
        tap(note, text(R.string.common_general_button_save));
        // An empty notification is refused with a toast while the note screen stays open, so the
        // test closes it itself.
        assertEquals(text(R.string.common_automation_notification_empty), ShadowToast.getTextOfLatestToast());
        note.finish();
        // With the app's notifications off, the choice leads to the app's system settings instead.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertSame(type, next());
        tap(type, text(R.string.common_automation_edit_action_select_notification));
        // The choice now offers a go-to-settings button instead of the note screen. The intent it
        // starts must open this app's details page, named by the package part of its data URI.
        tap(type, text(R.string.common_general_button_goto_set));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), settings.getData().getSchemeSpecificPart());
        // Notifications are switched back on, so the later addNotification reaches the note screen
        // rather than the settings prompt.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        type.finish();
        assertSame(edit, next());

        addNotification(edit, "Evening has begun");
        assertTrue(AppDriver.visibleTexts(edit).containsAll(java.util.Arrays.asList("Evening", "Evening has begun")));
    }

    @Test
    public void sunsetTriggersAndSunriseConditionsAtTheFamilysCity() throws Exception {
        // London with weather lets the sun screen resolve the family's city straight away.
        liveInLondon(true);
        LinkageEditActivity edit = newLinkage();
        click(edit, R.id.tv_add_event);
        tap(edit, text(R.string.common_automation_trigger_select_sun_title));
        Activity sun = next();
        // The family's place is shown as country, province and city names taken from the cloud's
        // area list.
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(sun).contains("United Kingdom England London")));
        click(sun, R.id.siv_sun);
        tap(sun, text(R.string.common_automation_trigger_select_sun_time_select_sunset));
        tap(sun, text(R.string.common_general_button_confirm));
        assertSame(edit, next());
        click(edit, R.id.tv_add_condition);
        tap(edit, text(R.string.common_automation_trigger_select_sun_title));
        Activity condition = next();
        // The condition is confirmed without changing the choice, so it keeps the default,
        // sunrise; the later check that its ref_value is 1 relies on that. Confirm is waited on
        // because it stays disabled without the city's weather.
        assertTrue(AppDriver.waitFor(() -> confirm(condition).isEnabled()));
        tap(condition, text(R.string.common_general_button_confirm));
        assertSame(edit, next());
        assertTrue(AppDriver.visibleTexts(edit).containsAll(java.util.Arrays.asList(
                text(R.string.common_automation_trigger_select_sun_time_select_sunset), text(R.string.common_automation_trigger_select_sun_time_select_sunrise))));
        // addNotification returns the editor, so this chain adds an action and then names and
        // saves the rule as Dusk.
        saveAs(addNotification(edit, "Sunset"), "Dusk");

        // characteristicinfo is stored as a JSON string inside the rule, so it is parsed a second
        // time here.
        JSONObject characteristic = JSON.parseObject(cloudLinkage("Dusk").getString("characteristicinfo"));
        JSONObject event = characteristic.getJSONArray("events").getJSONObject(0);
        assertEquals("sunstate", event.getString("ikey"));
        assertEquals(2, event.getIntValue("ref_value"));
        // The city travels as its code, GB-ENG-LON, not as its name.
        assertEquals("GB-ENG-LON", event.getJSONObject("eventweatherset").getJSONObject("locate").getString("cityCode"));
        assertEquals(1, characteristic.getJSONObject("conditionsinfo").getJSONArray("property").getJSONObject(0).getIntValue("ref_value"));
    }

    @Test
    public void aCityWithoutWeatherCannotBeChosenButAnotherCan() throws Exception {
        liveInLondon(false);
        // Only Manchester gets a weather entry, keyed by country/province/city codes the same way
        // liveInLondon keys London's.
        cloud.table("weather").put("GB/GB-ENG/GB-ENG-MAN", JSON.parseObject("{\"temp\":9}"));
        LinkageEditActivity edit = newLinkage();
        click(edit, R.id.tv_add_event);
        tap(edit, text(R.string.common_automation_trigger_select_sun_title));
        Activity sun = next();
        String tip = text(R.string.common_automation_trigger_select_weather_empty, text(R.string.common_automation_trigger_select_sun_time_select_sunrise));
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(sun).contains(tip)));
        // Without weather for the family's city, the tip is formatted with the sunrise label (the
        // default) and confirm stays disabled.
        assertFalse(confirm(sun).isEnabled());

        click(sun, R.id.siv_city);
        Activity picker = next();
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(picker).contains("U")));
        // The picker groups countries under index letters, so waitFor lets the list load before
        // sliding to U.
        AppDriver.slideTo(picker, "U");
        tap(picker, "United Kingdom");
        tap(picker, "England");
        tap(picker, "Manchester");
        assertSame(sun, next());
        assertTrue(AppDriver.waitFor(() -> confirm(sun).isEnabled()));
        assertTrue(AppDriver.visibleTexts(sun).contains("United Kingdom England Manchester"));
        // Manchester has weather, so confirm turns on, the chosen city shows and the tip
        // disappears.
        assertFalse(AppDriver.visibleTexts(sun).contains(tip));
        tap(sun, text(R.string.common_general_button_confirm));
        assertSame(edit, next());
    }

    /** The title bar's Confirm button. */
    private static android.view.View confirm(Activity screen) {
        // The title bar's right-hand container holds Confirm as its first child. Its enabled state
        // tells whether the sun screen will accept.
        return ((ViewGroup) screen.findViewById(R.id.base_title_right)).getChildAt(0);
    }
}
