/*
 * Checks the Linkage tab for the family's administrator and for a member who joined later. The
 * administrator's switch writes enable 0 or 1 to the cloud and swaps the row's icon, and a long
 * press deletes only after a confirmation. The member joins with a QR code that the
 * administrator's session fetched; that member sees the same rows but gets no controls.
 */
package cn.com.broadlink.unify.linkage;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Linkage tab lists the family's linkages; its administrator switches and deletes them. */
public class LinkageListTest extends LinkageTestBase {

    @Test
    public void tabListsTheFamilysLinkagesSwitchesAndDeletesThem() throws Exception {
        saveLinkage("Lamp starts plug", 1);
        Activity home = openLinkages();
        ListView list = linkageTab(home).findViewById(R.id.listview);
        // The list fills from the cloud after the tab opens, so the test waits for the row before
        // it touches it.
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains("Lamp starts plug")));

        click(list.getChildAt(0), R.id.iv_enable);
        assertEquals(0, cloudLinkage("Lamp starts plug").getIntValue("enable"));
        // The switch's state is read from the resource id its drawable was made from.
        assertEquals(R.mipmap.btn_switch_off, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.iv_enable)).getDrawable()).getCreatedFromResId());
        click(list.getChildAt(0), R.id.iv_enable);
        assertEquals(1, cloudLinkage("Lamp starts plug").getIntValue("enable"));

        // A long press asks first; Cancel keeps the linkage.
        longPress(list);
        // The confirmation text is the string resource formatted with the linkage's name.
        assertTrue(AppDriver.visibleTexts(home).contains(text(R.string.common_automation_list_delete_confirm, "Lamp starts plug")));
        tap(home, text(R.string.common_general_button_cancel));
        assertNotNull(cloudLinkage("Lamp starts plug"));
        longPress(list);
        tap(home, text(R.string.common_main_delete));
        assertNull(cloudLinkage("Lamp starts plug"));
        // After the only linkage is deleted, the list shows its empty-state text.
        assertTrue(AppDriver.visibleTexts(home).contains(text(R.string.common_automation_list_empty)));
    }

    @Test
    public void familyMemberSeesTheLinkagesButCannotChangeThem() throws Exception {
        saveLinkage("Lamp starts plug", 1);
        JSONObject bob = registerAccount("bob@example.com", PASSWORD);
        JSONObject code = new JSONObject();
        // Ann's session asks for the family's join code, and Bob's session uses that code to join
        // the family.
        code.put("qrcode", post("/appsync/group/qrcode/get?familyid=" + mFamilyId, new JSONObject(), mSession).getJSONObject("data").getString("qrcode"));
        assertEquals(0, post("/appsync/group/qrcode/join", code, bob).getIntValue("status"));

        Activity home = signInAs("bob@example.com", PASSWORD);
        tap(home, text(R.string.app_tab_linkage));
        View tab = linkageTab(home);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains("Lamp starts plug")));
        assertFalse(tab.findViewById(R.id.iv_add).isShown());
        assertFalse(tab.findViewById(R.id.iv_setting).isShown());
        ListView list = tab.findViewById(R.id.listview);
        assertFalse(list.getChildAt(0).findViewById(R.id.iv_enable).isShown());
        tap(home, "Lamp starts plug");
        // For a member, tapping a row starts no screen, so no editor opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // For a member, the long-press listener returns false, so the press is not consumed.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
    }

    /** A long press on the list's first row. */
    private static void longPress(ListView list) {
        // The listener is called directly for row 0 rather than sending a touch, and settle lets
        // the dialog it opens appear.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AppDriver.settle();
    }
}
