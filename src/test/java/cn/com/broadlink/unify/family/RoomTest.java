/*
 * Drives the room screens of one family through the UI and checks each result both on screen and
 * in the cloud's room table. Every test first registers an account and creates a family through
 * the cloud, then signs in; the first two reach the room list through the rooms helper, which
 * walks home, family settings and room management in that order. The third opens the room order
 * screen from the home page's edit menu instead. cloudRooms reads the room table back, keeps only
 * this family's rows and sorts them by their order field, so assertions compare names in the order
 * the app should show.
 */
package cn.com.broadlink.unify.family;

import android.app.Activity;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.RoomOrderActivity;

import com.alibaba.fastjson.JSONObject;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rooms: add under a common or an own name, see a room's devices, rename it, reorder the rooms. */
public class RoomTest extends FamilyTestBase {

    @Test
    public void administratorAddsRoomsButNoNameTwice() throws Exception {
        // The family id returned here is the key that cloudRooms filters on.
        String bee = createFamily(registerAccount("ann@example.com", PASSWORD), "Bee");
        Activity rooms = rooms(signIn("ann@example.com", PASSWORD));
        // Index 2 of the preset room names; the test only needs a preset that the add screen
        // offers as a tap target.
        String kitchen = rooms.getResources().getStringArray(R.array.room_default_names)[2];

        tap(rooms, text(R.string.common_roomset_add_room));
        Activity adding = open(rooms);
        tap(adding, kitchen);
        tap(adding, text(R.string.common_general_button_save));
        back(rooms, adding);
        assertTrue(AppDriver.visibleTexts(rooms).contains(kitchen));

        tap(rooms, text(R.string.common_roomset_add_room));
        adding = open(rooms);
        tap(adding, text(R.string.common_device_discover_title_add_custom_room));
        Activity naming = open(adding);
        // The same preset name in capitals must be refused as a duplicate: the naming screen stays
        // open with the rename prompt, and the cloud still holds the single room.
        type(naming, R.id.input_roomname, kitchen.toUpperCase());
        tap(naming, text(R.string.common_general_button_save));
        assertTrue(AppDriver.visibleTexts(naming).contains(text(R.string.common_roomset_remame_the_room)));
        assertEquals(Arrays.asList(kitchen), cloudRooms(bee));

        // The naming screen is reused after the refusal, so the field is typed over rather than
        // reopened.
        type(naming, R.id.input_roomname, "Attic");
        tap(naming, text(R.string.common_general_button_save));
        // Two back steps are needed because naming was opened from adding, which was opened from
        // rooms; each back() resumes the screen below with the finished one's result.
        back(adding, naming);
        back(rooms, adding);
        assertTrue(AppDriver.visibleTexts(rooms).contains("Attic"));
        // Attic comes second because a custom room is stored after the existing one in the cloud's
        // order field.
        assertEquals(Arrays.asList(kitchen, "Attic"), cloudRooms(bee));
    }

    @Test
    public void roomShowsItsDevicesAndIsRenamed() throws Exception {
        JSONObject ann = registerAccount("ann@example.com", PASSWORD);
        String bee = createFamily(ann, "Bee");
        // addRoom runs first so its returned room id can place the device; both are made through
        // the cloud before sign-in, so the first load already shows them.
        addDevice(ann, bee, addRoom(ann, bee, "Attic"), "Attic lamp");
        Activity rooms = rooms(signIn("ann@example.com", PASSWORD));
        tap(rooms, "Attic");
        Activity room = open(rooms);
        assertTrue(AppDriver.visibleTexts(room).contains("Attic lamp"));

        tap(room, text(R.string.common_roomset_room_name));
        Activity naming = open(room);
        // The padded name checks trimming: both the room screen and the cloud must show Loft
        // without the spaces.
        type(naming, R.id.itv_content, " Loft ");
        tap(naming, text(R.string.common_general_button_save));
        back(room, naming);
        assertTrue(AppDriver.visibleTexts(room).contains("Loft"));
        assertEquals(Arrays.asList("Loft"), cloudRooms(bee));
    }

    @Test
    public void roomsAreReorderedFromTheHomeEditMenu() throws Exception {
        JSONObject ann = registerAccount("ann@example.com", PASSWORD);
        String bee = createFamily(ann, "Bee");
        addDevice(ann, bee, addRoom(ann, bee, "Attic"), "Attic lamp");
        addDevice(ann, bee, addRoom(ann, bee, "Cellar"), "Cellar plug");
        Activity home = signIn("ann@example.com", PASSWORD);
        // img_edit opens a drop-down menu on the home page, and tapMenu picks the room order entry
        // from it by its text.
        click(home, R.id.img_edit);
        tapMenu(text(R.string.common_roomset_order_of_rooms));
        Activity order = open(home);
        assertTrue(AppDriver.describe(order), order instanceof RoomOrderActivity);

        List<String> shown = AppDriver.visibleTexts(order);
        // indexOf gives -1 for a missing text, so Attic is required to be present and above Cellar
        // before the move.
        assertTrue(shown.toString(), shown.indexOf("Attic") >= 0 && shown.indexOf("Attic") < shown.indexOf("Cellar"));
        // The user drags Cellar above Attic.
        ((DragSortListView) order.findViewById(R.id.lv_room_list)).moveItem(1, 0);
        // moveItem(1, 0) above swaps the two rows as a drag would; the screen finishes once it has
        // saved, and the cloud is read only after that wait.
        tap(order, text(R.string.common_general_button_save));
        assertTrue(AppDriver.waitFor(order::isFinishing));
        assertEquals(Arrays.asList("Cellar", "Attic"), cloudRooms(bee));
        List<String> tabs = AppDriver.visibleTexts(home);
        // The home screen is read without a back() call, so the new order must reach its room tabs
        // on its own.
        assertTrue(tabs.toString(), tabs.indexOf("Cellar") >= 0 && tabs.indexOf("Cellar") < tabs.indexOf("Attic"));
    }

    /** Home → the family's settings → its rooms. */
    private static Activity rooms(Activity home) {
        // The account has only the family Bee, so the same name is both the one shown on home and
        // the one picked from the family list.
        Activity settings = familySettings(home, "Bee", "Bee");
        tap(settings, text(R.string.common_homeset_room_management));
        return open(settings);
    }

    /** The names of the family's rooms in the cloud, in their order. */
    private static List<String> cloudRooms(String familyId) {
        List<JSONObject> rooms = new ArrayList<>();
        // The room table holds the rooms of every family, so rows are filtered by familyid before
        // sorting.
        for (JSONObject room : cloud.table("room").values()) {
            if (familyId.equals(room.getString("familyid"))) {
                rooms.add(room);
            }
        }
        // Ascending by order; for example rows with order 1 (Attic) and 0 (Cellar) come out as
        // Cellar, Attic, which is what the reorder test expects.
        rooms.sort((a, b) -> a.getIntValue("order") - b.getIntValue("order"));
        List<String> names = new ArrayList<>();
        for (JSONObject room : rooms) {
            names.add(room.getString("name"));
        }
        return names;
    }
}
