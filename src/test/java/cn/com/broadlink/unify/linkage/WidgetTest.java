/*
 * Exercises the virtual-button home-screen widget, with Robolectric's AppWidgetManager shadow
 * playing the launcher. A test creates a widget id and runs the configure screen through an
 * ACTION_APPWIDGET_CONFIGURE intent. It then inspects the view the launcher holds for that id once
 * the app has pushed RemoteViews to it. The @Before step resets the widget database singleton and
 * the broadcaster's static map, and adds a cloud-only button device to the family beside the plug
 * and lamp. The configure screen only lists virtual buttons, and removing a widget clears its
 * entry from the app's widget preferences.
 */
package cn.com.broadlink.unify.linkage;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.widget.WidgetVTBtnBroadcaster;
import cn.com.broadlink.unify.app.widget.WidgetVTBtnProvider;
import cn.com.broadlink.unify.app.widget.activity.WidgetUnloginAlertActivity;
import cn.com.broadlink.unify.app.widget.activity.WidgetVTBtnSelectDeviceActivity;
import cn.com.broadlink.unify.app.widget.common.BLWidgetDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.broadlink.unify.AppDriver.next;

/** A home-screen widget that presses a virtual button of the family. */
@Config(shadows = WidgetTest.ShadowLauncherWidgets.class)
public class WidgetTest extends LinkageTestBase {

    /** The launcher applies a partial update onto the widget it shows; Robolectric 4.18.1 leaves it out. */
    @Implements(AppWidgetManager.class)
    public static class ShadowLauncherWidgets extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            // Reapplying the partial views onto the view kept for this id makes partial updates
            // visible through getViewFor.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    /**
     * Shadow of the application's AppWidgetManager; createWidget, getViewFor and the recreate flag
     * all go through it.
     */
    private ShadowAppWidgetManager mLauncher;

    /** The phone's launcher; the app's widget memory starts as on a fresh install. */
    @Before
    public void launcher() throws Exception {
        mLauncher = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        BLWidgetDBHelper.mInstance = null;
        WidgetVTBtnBroadcaster.sDisposableMap.clear();
        // addEndpoint counts the button in mDevices, so the family has 3 devices together with the
        // plug and lamp.
        addEndpoint(BUTTON, PID_VIRTUAL_BUTTON, "Door bell");
    }

    @Test
    public void configuringBeforeSignInShowsTheAlert() {
        Activity configure = configure(mLauncher.createWidget(WidgetVTBtnProvider.class, R.layout.layout_widget_switch));
        Activity alert = next();
        assertTrue(AppDriver.describe(alert), alert instanceof WidgetUnloginAlertActivity);
        assertTrue(AppDriver.visibleTexts(alert).contains(text(R.string.common_widget_unlogin_alert)));
        assertTrue(configure.isFinishing());
        // Nobody is signed in, so the configure screen finishes without RESULT_OK, which leaves
        // the launcher not keeping the widget. The unlogin alert opens in its place.
        assertNotEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
    }

    @Test
    public void aConfiguredWidgetShowsTheButtonAndATapPressesIt() {
        signInAs(ANN, PASSWORD);
        int id = addWidget();
        assertEquals("Door bell", name(id));

        press(id);
        assertTrue(AppDriver.waitFor(() -> Integer.valueOf(1).equals(StandInDevices.device(BUTTON).state.get("button"))));
        AppDriver.settle();
        ImageView result = mLauncher.getViewFor(id).findViewById(R.id.iv_control_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        // The result icon shows success right after the press and is hidden again within 500 ms of
        // main-looper time.
        assertEquals(R.mipmap.icon_widget_ctrl_success, shadowOf(result.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, mLauncher.getViewFor(id).findViewById(R.id.iv_control_result).getVisibility());
        // The launcher draws the widget anew from what it was given: the button's name stays.
        mLauncher.reconstructWidgetViewAsIfPhoneWasRotated(id);
        assertEquals("Door bell", name(id));
    }

    @Test
    public void theLauncherRedrawsTheWidgetAndItsRemovalForgetsTheButton() {
        signInAs(ANN, PASSWORD);
        int id = addWidget();
        // After a restart the launcher shows the widget's first layout and asks the app to draw it.
        mLauncher.setAlwaysRecreateViewsDuringUpdate(true);
        AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()).updateAppWidget(id,
                new RemoteViews(RuntimeEnvironment.getApplication().getPackageName(), R.layout.layout_widget_switch));
        // The bare layout has no name until the provider draws one.
        assertEquals("", name(id));
        // ACTION_APPWIDGET_UPDATE for this id makes the provider redraw from the choice it stored,
        // which brings the name back.
        toProvider(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        assertEquals("Door bell", name(id));

        // The old view is kept so that a tap can arrive after deletion.
        View removed = mLauncher.getViewFor(id);
        toProvider(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // Deletion must drop the button's did from the device_widget_info string in the WidgetInfo
        // preferences.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("WidgetInfo", 0).getString("device_widget_info", "").contains(BUTTON));
        // A tap that still reaches the app finds no button.
        removed.findViewById(R.id.iv_device_icon).performClick();
        assertTrue(AppDriver.waitFor(() -> text(R.string.common_widget_device_missing_toast).equals(ShadowToast.getTextOfLatestToast())));
        // The late tap must not reach the device: either there is none, or its state has no button
        // key.
        assertTrue(StandInDevices.device(BUTTON) == null || !StandInDevices.device(BUTTON).state.containsKey("button"));
    }

    /** The launcher adds the widget and opens its configuration, where the user picks the button. */
    private int addWidget() {
        int id = mLauncher.createWidget(WidgetVTBtnProvider.class, R.layout.layout_widget_switch);
        Activity configure = configure(id);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(configure).contains("Door bell")));
        // Only virtual buttons can be chosen.
        assertFalse(AppDriver.visibleTexts(configure).contains("Lamp"));
        tap(configure, "Door bell");
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        // The result must carry the same widget id back, since the launcher matches the
        // configuration result to the widget by it.
        assertEquals(id, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        return id;
    }

    private static Activity configure(int id) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), WidgetVTBtnSelectDeviceActivity.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The widget id travels as an extra, as it does when the launcher opens a configuration
        // screen.
        return AppDriver.start(intent);
    }

    private String name(int id) {
        // String.valueOf turns the TextView's CharSequence into a String, so an empty view
        // compares equal to "".
        return String.valueOf(((TextView) mLauncher.getViewFor(id).findViewById(R.id.tv_device_name)).getText());
    }

    /** The user taps the widget's button. */
    private void press(int id) {
        mLauncher.getViewFor(id).findViewById(R.id.iv_device_icon).performClick();
        // settle lets the work the click starts run before the checks.
        AppDriver.settle();
    }

    private static void toProvider(Intent intent) {
        // Naming the component sends the broadcast straight to the provider.
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), WidgetVTBtnProvider.class)));
        AppDriver.settle();
    }
}
