/*
 * Tests the tab shell and the home page of the current family: the first load with its tabs, room
 * tabs, devices and weather card; a pull to refresh; loss of the network; trying a product without
 * adding it; the weather of the family's place; switching family and keeping it for the next
 * start; devices found nearby; no family at all; devices shared by another account; and the
 * payment speaker's accessibility service. Most tests set up the family through cloud paths before
 * signInHome and then compare visible texts. AppDriver.launchTo starts the app again to check what
 * it kept from the previous run. pull and notification build the touch and accessibility events
 * that some paths need by hand.
 */
package cn.com.broadlink.unify.home;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.device.activity.VirtualExperienceActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyEmptyHintActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab shell and the home page of the current family. */
public class HomePageTest extends HomeTestBase {

    @Test
    public void signInShowsTheFamilysRoomsAndDevicesAndTheTabs() throws Exception {
        String family = newFamily("Sea House");
        addDevice(family, addRoom(family, "Living room", 0), PLUG, "Kettle plug", 0);
        addDevice(family, addRoom(family, "Bedroom", 1), LAMP, "Bed lamp", 1);

        final Activity home = signInHome();
        List<String> texts = AppDriver.visibleTexts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sea House", text(R.string.app_tab_home),
                text(R.string.app_tab_scene), text(R.string.app_tab_linkage), text(R.string.app_tab_me))));
        // Room tabs: all devices first, then the rooms that hold devices, in their order.
        int all = texts.indexOf(text(R.string.common_main_home_my_device));
        // indexOf returns -1 for a missing text, so all >= 0 is required first; the chained
        // comparisons then need Living room and Bedroom present, in room order 0 then 1.
        assertTrue(texts.toString(), all >= 0 && all < texts.indexOf("Living room") && texts.indexOf("Living room") < texts.indexOf("Bedroom"));
        // The all-devices page names each device's room.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Kettle plug", "Bed lamp")));
        // Without a place for the family's weather, the weather card offers to set one.
        assertTrue(texts.toString(), texts.contains(text(R.string.common_homeset_set_home_location)));

        // A device another phone adds shows after a pull on the list.
        addDevice(family, addRoom(family, "Hall", 2), StandInDevices.did("02:00:00:00:00:11"), "Hall lamp", 2);
        // The new room and device are added after sign-in, so only the refresh that pull triggers
        // can bring them in.
        pull(home);
        assertTrue(AppDriver.describe(home), AppDriver.waitFor(() -> AppDriver.visibleTexts(home).containsAll(Arrays.asList("Hall", "Hall lamp")), 3000));

        // Losing the network shows it on the page.
        Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // ShadowNetworkInfo builds a disconnected Wi-Fi NetworkInfo, sent as the network info
        // extra of a connectivity broadcast; settle lets the page react before the check.
        lost.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        home.sendBroadcast(lost);
        AppDriver.settle();
        assertTrue(AppDriver.visibleTexts(home).contains(text(R.string.common_general_network_failure)));

        pause();
        AppDriver.tap(home, text(R.string.app_tab_me));
        // The Me tab shows the account name ANN and no longer shows the device list.
        assertTrue(AppDriver.describe(home), AppDriver.visibleTexts(home).contains(ANN));
        assertFalse(AppDriver.visibleTexts(home).contains("Kettle plug"));
    }

    @Test
    public void theVirtualBlockLetsAProductBeTriedWithoutAddingIt() throws Exception {
        newFamily("Sea House");
        Activity home = signInHome();
        AppDriver.tap(home, text(R.string.common_general_virtual_no_device));
        Activity list = AppDriver.followTo(home, VirtualExperienceActivity.class);
        assertTrue(AppDriver.describe(list), AppDriver.waitFor(() -> AppDriver.visibleTexts(list).containsAll(Arrays.asList("Smart Plug", "Lamp"))));

        // The lamp's page runs on a record made for the product; its properties page names it virtual.
        AppDriver.tap(list, "Lamp");
        Activity page = AppDriver.followTo(list, DeviceH5Activity.class);
        // mBlDeviceInfo is read from the activity itself: the virtual page runs on a device record
        // named after the product.
        assertEquals("Lamp", ((DeviceH5Activity) page).mBlDeviceInfo.getFriendlyName());
        ((ViewGroup) page.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        Activity attr = AppDriver.followTo(page, DeviceAttrActivity.class);
        AppDriver.tap(attr, text(R.string.common_general_virtual));
        assertEquals(text(R.string.common_general_virtual_no), ShadowToast.getTextOfLatestToast());
        // An empty endpoint table shows that trying the product added nothing to the cloud.
        assertTrue(cloud.table("endpoint").isEmpty());
    }

    /** Pulls the home page's list down and lets it go. */
    static void pull(Activity home) {
        // All events share one timestamp; the pointer goes down at y 100, moves in 20-pixel steps
        // from 120 to 700, which is 30 moves, and lifts at 700, a drag of 600 pixels.
        View list = home.findViewById(R.id.pull_refresh_view);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 700, 0));
        AppDriver.settle();
    }

    @Test
    public void theWeatherCardShowsTheWeatherOfTheFamilysPlace() throws Exception {
        // The family is made with a direct post rather than newFamily so that its extendInfo can
        // carry a weather place; the session is stored in mSession first.
        mSession = registerAccount(ANN, PASSWORD);
        JSONObject family = new JSONObject();
        family.put("name", "Sea House");
        family.put("extendInfo", Collections.singletonMap("weather", JSONObject.parseObject(
                "{\"country\":\"United Kingdom\",\"province\":\"England\",\"city\":\"Brighton\"}")));
        String id = post("/appsync/group/family/add", family, mSession).getJSONObject("data").getString("familyId");
        addDevice(id, addRoom(id, "Living room", 0), PLUG, "Kettle plug", 0);
        // The weather table is keyed by country, province and city joined with slashes, matching
        // the family's place; the card must show Sunny, 21°C and 40%, so the app adds the units.
        cloud.table("weather").put("United Kingdom/England/Brighton",
                JSONObject.parseObject("{\"weather\":\"Sunny\",\"temperature\":\"21\",\"humidity\":\"40\"}"));

        final Activity home = signInHome();
        assertTrue(AppDriver.describe(home), AppDriver.waitFor(() -> AppDriver.visibleTexts(home).containsAll(Arrays.asList("Sunny", "21°C", "40%")), 3000));
        // With a place set, the offer to set a home location is gone.
        assertFalse(AppDriver.visibleTexts(home).contains(text(R.string.common_homeset_set_home_location)));
    }

    @Test
    public void familyMenuSwitchesFamilyAndTheNextStartKeepsIt() throws Exception {
        String sea = newFamily("Sea House");
        addDevice(sea, addRoom(sea, "Living room", 0), PLUG, "Kettle plug", 0);
        String flat = newFamily("City Flat");
        addDevice(flat, addRoom(flat, "Kitchen", 0), LAMP, "Cooker lamp", 0);

        final Activity home = signInHome();
        assertTrue(AppDriver.describe(home), AppDriver.visibleTexts(home).contains("Kettle plug"));
        pause();
        // Tapping the current family name opens the family menu; picking City Flat must reload the
        // page with that family's devices only.
        AppDriver.tap(home, "Sea House");
        tapMenu("City Flat");
        assertTrue(AppDriver.describe(home), AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains("Cooker lamp")));
        assertTrue(AppDriver.visibleTexts(home).contains("City Flat"));
        assertFalse(AppDriver.visibleTexts(home).contains("Kettle plug"));

        // The chosen family is the one the app opens with next time.
        Activity again = loaded(AppDriver.launchTo(HomepageActivity.class));
        // The new launch must open on City Flat, not on the family created first.
        assertTrue(AppDriver.describe(again), AppDriver.visibleTexts(again).containsAll(Arrays.asList("City Flat", "Cooker lamp")));
    }

    @Test
    public void devicesFoundNearbyAreOfferedForAdding() throws Exception {
        String family = newFamily("Sea House");
        addDevice(family, addRoom(family, "Living room", 0), PLUG, "Kettle plug", 0);
        final Activity home = signInHome();

        // The stand-in home's lamp and gateway are on the network but not in the family.
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains(text(R.string.common_main_add_device_select_or_ignored)), 5000));
        // The prompt appears once devices on the network that are not in the family are found; the
        // plug, already in the family, must not be offered.
        AppDriver.tap(home, text(R.string.common_main_add_device));
        Activity found = AppDriver.followTo(home, FindDeviceListActivity.class);
        List<String> texts = AppDriver.visibleTexts(found);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Lamp", "Gateway")));
        assertFalse(texts.toString(), texts.contains("Smart Plug"));
    }

    @Test
    public void withoutAFamilyTheAppOffersToCreateOrJoinOne() throws Exception {
        String sea = newFamily("Sea House");
        signInHome();
        // The family is deleted on another phone; the app's next start finds none.
        familyPost(sea, "/appsync/group/family/del", new JSONObject());
        Activity screen = AppDriver.launchTo(FamilyEmptyHintActivity.class);
        assertTrue(AppDriver.visibleTexts(screen).contains(text(R.string.common_homeset_create_family)));
    }

    @Test
    public void devicesSharedWithTheUserGetTheirOwnTabAndCanBeGivenBack() throws Exception {
        // A second account owns the shared device; mSession is switched to it while its family,
        // device and share code are made.
        JSONObject bob = registerAccount("bob@example.com", "bobsecret1");
        String bobs = createFamily(bob, "Bob's flat");
        mSession = bob;
        addDevice(bobs, addRoom(bobs, "Hall", 0), PLUG, "Bob's plug", 0);
        // share/create answers the code under data.qrcode; share/add with that code in Sea House
        // shares PLUG with the default account.
        String code = familyPost(bobs, "/app/endpoint/share/create", Collections.singletonMap("endpointIds", Collections.singletonList(PLUG)))
                .getJSONObject("data").getString("qrcode");
        // Cleared before the default account's family is made.
        mSession = null;
        String sea = newFamily("Sea House");
        addDevice(sea, addRoom(sea, "Living room", 0), LAMP, "Ceiling lamp", 0);
        familyPost(sea, "/app/endpoint/share/add", Collections.singletonMap("qrcode", code));

        Activity home = signInHome();
        pause();
        AppDriver.tap(home, text(R.string.common_device_share_device));
        tapIn(home, "Bob's plug", R.id.img_switch);
        // The shared device is switched from its own tab like any row, and its power must reach 1.
        assertTrue(AppDriver.waitFor(() -> Integer.valueOf(1).equals(pwr(PLUG)), 3000));

        // In the device list editor, the shared page gives the device back to its owner.
        pause();
        home.findViewById(R.id.img_edit).performClick();
        tapMenu(text(R.string.common_control_manage_devices));
        Activity edit = open(home);
        AppDriver.tap(edit, text(R.string.common_device_share_device));
        tapIn(edit, "Bob's plug", R.id.img_del);
        AppDriver.tap(edit, text(R.string.common_device_shared_member_remove));
        // Giving the device back empties the endpointshare table, while the owner's endpoint stays
        // in the cloud.
        assertTrue(AppDriver.waitFor(() -> cloud.table("endpointshare").isEmpty(), 3000));
        assertFalse(AppDriver.describe(edit), AppDriver.visibleTexts(edit).contains("Bob's plug"));
        assertTrue(cloud.table("endpoint").containsKey(PLUG));
    }

    @Test
    public void aPaymentSpeakerAsksForTheAccessibilityServiceUntilItIsOn() throws Exception {
        // Only the speaker is on the network: no offer of new devices covers the home page.
        for (StandInDevices.Device device : StandInDevices.all()) {
            StandInDevices.remove(device.did);
        }
        String speaker = StandInDevices.did("02:00:00:00:00:21");
        // The speaker gets a product id from StandInDevices.pid with the number given and is
        // marked as joined, so it is on the network.
        StandInDevices.add(new StandInDevices.Device(speaker, StandInDevices.pid(0xa108), "02:00:00:00:00:21", "Pay Speaker")).joined = true;
        String family = newFamily("Sea House");
        addDevice(family, addRoom(family, "Living room", 0), speaker, "Till speaker", 0);
        signInHome();

        // The next start knows the family's payment speaker and asks for the service that reads payments.
        Activity home = loaded(AppDriver.launchTo(HomepageActivity.class));
        assertTrue(AppDriver.describe(home), AppDriver.visibleTexts(home).contains(text(R.string.common_open_barrier_free_service_tips_content)));
        AppDriver.tap(home, text(R.string.common_device_property_permission_go_set));
        // Go set must start the system accessibility settings, seen as the action of the next
        // started activity.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // The settings list the app's accessibility service. Switched on there, the system connects it
        // while home stays as it was: the first payment is read out on the speaker, as a whole amount;
        // a notification about no payment sends nothing.
        List<ResolveInfo> services = home.getPackageManager().queryIntentServices(
                new Intent(AccessibilityService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        // Exactly one service of the app declares the accessibility interface, requires
        // BIND_ACCESSIBILITY_SERVICE and carries the service meta-data, which the system needs
        // before it lists the service.
        assertEquals(1, services.size());
        ServiceInfo info = services.get(0).serviceInfo;
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, info.permission);
        assertTrue(info.metaData.containsKey(AccessibilityService.SERVICE_META_DATA));
        // Writing the component to ENABLED_ACCESSIBILITY_SERVICES does what the settings switch
        // does; the next launch reads it to skip the prompt.
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(info.packageName, info.name).flattenToString());
        AccessibilityService service = (AccessibilityService) Robolectric.buildService(Class.forName(info.name)
                .asSubclass(AccessibilityService.class)).create().get();
        // onServiceConnected is protected in AccessibilityService, so it is called by reflection
        // on the service built with Robolectric.
        ReflectionHelpers.callInstanceMethod(AccessibilityService.class, service, "onServiceConnected");
        // The amount in the content text must reach the speaker's state as 36.80.
        service.onAccessibilityEvent(notification(home, null, "Payment received: 36.80 paid to your shop"));
        assertTrue(AppDriver.waitFor(() -> StandInDevices.device(speaker).state.containsValue("36.80")));
        service.onAccessibilityEvent(notification(home, "Train 18.05 to Verona is delayed", null));
        // The train notice carries 18.05 only in its ticker and has no content text; within 1000
        // it must not reach the speaker, so waitFor returns false.
        assertFalse(AppDriver.waitFor(() -> StandInDevices.device(speaker).state.containsValue("18.05"), 1000));
        service.onAccessibilityEvent(notification(home, null, "Payment received: 1,204.55"));
        // 1,204.55 must arrive as 1204.55, with the thousands comma dropped.
        assertTrue(AppDriver.waitFor(() -> StandInDevices.device(speaker).state.containsValue("1204.55")));

        // Once on, the next home start does not ask again.
        home = loaded(AppDriver.launchTo(HomepageActivity.class));
        // With the service listed as enabled, the next launch does not show the prompt.
        assertFalse(AppDriver.describe(home), AppDriver.visibleTexts(home).contains(text(R.string.common_open_barrier_free_service_tips_content)));
    }

    /** The event the system hands an accessibility service when a notification shows. */
    private static AccessibilityEvent notification(Activity context, String ticker, String text) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        // A null ticker adds nothing to the event's text list, as for the payment notices.
        if (ticker != null) {
            event.getText().add(ticker);
        }
        // The notification with title Shop and the given content text is the event's parcelable
        // data, so a service can read either it or the ticker.
        event.setParcelableData(new Notification.Builder(context, "payments").setContentTitle("Shop").setContentText(text).build());
        return event;
    }
}
