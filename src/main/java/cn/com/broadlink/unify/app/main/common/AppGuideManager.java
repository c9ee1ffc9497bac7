package cn.com.broadlink.unify.app.main.common;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.main.common.data.AppGuideInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-run guide. Its pages are set in the shipped file config/app_guide.json: a version and
 * a list of pages, each naming the mipmap and the two strings it shows. The guide is due while
 * there are pages and the user has not completed this version of it.
 */
public class AppGuideManager {

    public static final String GUIDE_FILE = "config/app_guide.json";

    private static final String KEY_GUIDE_VERSION = "APP_GUIDE_COMPLETED_VERSION";

    private static final AppGuideManager INSTANCE = new AppGuideManager();

    private AppGuideManager() {
    }

    public static AppGuideManager getInstance() {
        return INSTANCE;
    }

    public boolean needGuide(Context context) {
        JSONObject config = config(context);
        JSONArray pages = config.getJSONArray("pages");
        return pages != null && !pages.isEmpty()
                && BLPreferencesUtils.getInt(context, KEY_GUIDE_VERSION, 0) < config.getIntValue("version");
    }

    /** Marks the current version of the guide as seen. */
    public void completedGuide(Context context) {
        BLPreferencesUtils.putInt(context, KEY_GUIDE_VERSION, config(context).getIntValue("version"));
    }

    /** The guide's pages, with their texts in the app's language. */
    public List<AppGuideInfo> guideResId(Context context) {
        List<AppGuideInfo> list = new ArrayList<>();
        JSONArray pages = config(context).getJSONArray("pages");
        for (int i = 0; pages != null && i < pages.size(); i++) {
            JSONObject page = pages.getJSONObject(i);
            String pkg = context.getPackageName();
            int icon = context.getResources().getIdentifier(page.getString("icon"), "mipmap", pkg);
            int title = context.getResources().getIdentifier(page.getString("title"), "string", pkg);
            int tips = context.getResources().getIdentifier(page.getString("tips"), "string", pkg);
            list.add(new AppGuideInfo(icon, BLMultiResourceFactory.text(title), BLMultiResourceFactory.text(tips)));
        }
        return list;
    }

    private JSONObject config(Context context) {
        String text = BLFileUtils.readAssetsFile(context, GUIDE_FILE);
        return TextUtils.isEmpty(text) ? new JSONObject() : JSON.parseObject(text);
    }
}
