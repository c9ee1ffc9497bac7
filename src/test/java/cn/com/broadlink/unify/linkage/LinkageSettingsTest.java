package cn.com.broadlink.unify.linkage;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.broadlink.unify.AppDriver.next;

/** A linkage's background picture; the family's daylight-saving setting. */
public class LinkageSettingsTest extends LinkageTestBase {

    @Test
    public void aBundledPictureIsUploadedAndKeptAsTheBackground() throws Exception {
        String id = saveLinkage("Lamp starts plug", 1);
        Activity home = openLinkages();
        tap(home, "Lamp starts plug");
        Activity edit = next();
        click(edit, R.id.iv_bg);
        Activity pictures = next();
        GridView grid = pictures.findViewById(R.id.gv_pic);
        // Position 1 picks the second bundled picture. The picture screen finishes by itself
        // afterwards, which waitFor polls for.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(AppDriver.waitFor(pictures::isFinishing));
        assertEquals(edit, next());
        tap(edit, text(R.string.common_general_button_save));
        next();

        String url = JSON.parseObject(cloud.table("linkage").get(id).getString("extend")).getString("background");
        try (Response picture = new OkHttpClient().newCall(new Request.Builder().url("http://localhost:" + cloud.port() + url).build()).execute()) {
            byte[] png = picture.body().bytes();
            // The first four bytes must be the PNG signature, so the stored file is image data.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
        }
    }

    @Test
    public void daylightSavingIsSwitchedForTheFamily() throws Exception {
        click(linkageTab(openLinkages()), R.id.iv_setting);
        Activity settings = next();
        ImageView dst = settings.findViewById(R.id.iv_dst);
        // The switch is judged by the resource its drawable was made from. Each tap flips both the
        // family's extendInfo.dst on the cloud and the icon.
        assertEquals(R.mipmap.btn_switch_off, shadowOf(dst.getDrawable()).getCreatedFromResId());
        click(settings, R.id.iv_dst);
        assertTrue(cloud.table("family").get(mFamilyId).getJSONObject("extendInfo").getBooleanValue("dst"));
        assertEquals(R.mipmap.btn_switch_open, shadowOf(dst.getDrawable()).getCreatedFromResId());
        click(settings, R.id.iv_dst);
        assertFalse(cloud.table("family").get(mFamilyId).getJSONObject("extendInfo").getBooleanValue("dst"));
        assertEquals(R.mipmap.btn_switch_off, shadowOf(dst.getDrawable()).getCreatedFromResId());
    }
}
