/*
 * Tests the device list editor that the home page's edit menu opens: deleting a device, and
 * reordering the product groups and the devices inside a group. editor() builds one family with a
 * plug and three lamps in one room at orders 0 to 3, signs in, keeps the family id and the home
 * screen in fields, and opens the editor. drag moves a row of whichever editor list is shown at
 * that moment through DragSortListView.moveItem, as a finger drag would. The reorder test then
 * reads the orders back from the cloud's endpoint table and the order of texts on the home page.
 */
package cn.com.broadlink.unify.home;

import android.app.Activity;
import android.view.ViewGroup;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing the home device list: order and delete. */
public class HomeEditTest extends HomeTestBase {

    /**
     * Device ids distinct from PLUG and LAMP and from each other, so every order in the cloud can
     * be checked per device.
     */
    static final String FLOOR_LAMP = StandInDevices.did("02:00:00:00:00:11");
    static final String DESK_LAMP = StandInDevices.did("02:00:00:00:00:12");

    String mFamily;
    /**
     * Kept so that the reorder test can go back to the same home screen and read its list after
     * the editor closes.
     */
    Activity mHome;

    /**
     * All four devices go into the living room with orders 0 to 3: plug, ceiling lamp, floor lamp,
     * desk lamp.
     */
    Activity editor() throws Exception {
        mFamily = newFamily("Sea House");
        String living = addRoom(mFamily, "Living room", 0);
        addDevice(mFamily, living, PLUG, "Kettle plug", 0);
        addDevice(mFamily, living, LAMP, "Ceiling lamp", 1);
        addDevice(mFamily, living, FLOOR_LAMP, "Floor lamp", 2);
        addDevice(mFamily, living, DESK_LAMP, "Desk lamp", 3);
        mHome = signInHome();
        pause();
        mHome.findViewById(R.id.img_edit).performClick();
        tapMenu(text(R.string.common_control_manage_devices));
        return open(mHome);
    }

    @Test
    public void aDeletedDeviceLeavesTheFamily() throws Exception {
        Activity edit = editor();
        // The all-devices page lists the product groups; a group opens its devices.
        AppDriver.tap(edit, "Lamp");
        // img_del in the Floor lamp row asks for confirmation, which the next tap gives; the cloud
        // must then drop that endpoint.
        tapIn(edit, "Floor lamp", R.id.img_del);
        AppDriver.tap(edit, text(R.string.common_main_delete));
        assertTrue(AppDriver.waitFor(() -> !cloud.table("endpoint").containsKey(FLOOR_LAMP), 3000));
        assertFalse(AppDriver.visibleTexts(edit).contains("Floor lamp"));
        assertTrue(AppDriver.visibleTexts(edit).containsAll(java.util.Arrays.asList("Ceiling lamp", "Desk lamp")));
        // Four devices were added, so exactly three endpoints remain after the delete.
        assertEquals(3, cloud.table("endpoint").size());
    }

    @Test
    public void theNewOrderIsSavedAndTheHomeListShowsIt() throws Exception {
        Activity edit = editor();
        // The lamps' group goes first, and in it the desk lamp before the ceiling lamp.
        drag(edit, 1, 0);
        // After drag(edit, 1, 0) the Lamp group is first; inside it the lamps run ceiling, floor,
        // desk, so moving row 2 to 0 gives desk, ceiling, floor.
        AppDriver.tap(edit, "Lamp");
        drag(edit, 2, 0);
        pause();
        ((ViewGroup) edit.findViewById(R.id.base_title_left)).getChildAt(0).performClick();
        // The click above is on the title bar's left view, which leaves the group for the groups
        // list; settle lets that happen before Finish is tapped.
        AppDriver.settle();
        // Finish saves the order and closes the editor, which the wait below confirms before the
        // cloud is read.
        AppDriver.tap(edit, text(R.string.common_general_button_finish));
        assertTrue(AppDriver.waitFor(edit::isFinishing, 3000));

        // The saved orders run plug 0, desk lamp 1, ceiling lamp 2, floor lamp 3.
        assertEquals(0, cloud.table("endpoint").get(PLUG).getIntValue("order"));
        assertEquals(1, cloud.table("endpoint").get(DESK_LAMP).getIntValue("order"));
        assertEquals(2, cloud.table("endpoint").get(LAMP).getIntValue("order"));
        assertEquals(3, cloud.table("endpoint").get(FLOOR_LAMP).getIntValue("order"));

        // This back(mHome) is HomeTestBase's one-argument form, not FamilyTestBase's back(below,
        // finished).
        back(mHome);
        pause();
        List<String> texts = AppDriver.visibleTexts(mHome);
        // The Lamp group header must precede its devices, and the devices must follow the new
        // order: desk, ceiling, floor.
        assertTrue(texts.toString(), texts.indexOf("Lamp") < texts.indexOf("Desk lamp")
                && texts.indexOf("Desk lamp") < texts.indexOf("Ceiling lamp") && texts.indexOf("Ceiling lamp") < texts.indexOf("Floor lamp"));
    }

    /** Drags a row of the shown editor list to another place. */
    static void drag(Activity edit, int from, int to) {
        pause();
        // The list is looked up with AppDriver.shown, so the move acts on the visible list,
        // whether that is the groups or one group's devices.
        DragSortListView list = (DragSortListView) AppDriver.shown(edit.getWindow().getDecorView(), R.id.device_listview);
        // moveItem(from, to) takes row positions of that list, counted from 0.
        list.moveItem(from, to);
        AppDriver.settle();
    }
}
