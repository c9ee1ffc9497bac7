package cn.com.broadlink.tool.libs.common.data_manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

import com.alibaba.fastjson.JSON;

/**
 * The current family of the app (the one the home page shows), kept in SharedPreferences.
 */
public final class BLFamilyCacheHelper {

    private static final String PREFERENCES_NAME = "bl_family_cache";
    private static final String KEY_CURT_FAMILY = "curt_family";

    private BLFamilyCacheHelper() {
    }

    private static SharedPreferences sp() {
        return BLAppUtils.getApp().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The current family, or null when none is chosen. */
    public static CurtFamilyInfo curtFamilyInfo() {
        String json = sp().getString(KEY_CURT_FAMILY, null);
        return json == null ? null : JSON.parseObject(json, CurtFamilyInfo.class);
    }

    /** The current family's id, or null when none is chosen. */
    public static String curtFamilyID() {
        CurtFamilyInfo info = curtFamilyInfo();
        return info == null ? null : info.getFamilyId();
    }

    /** Makes the family the current one; null clears it. */
    public static void setCurtFamilyInfo(CurtFamilyInfo info) {
        if (info == null) {
            sp().edit().remove(KEY_CURT_FAMILY).apply();
        } else {
            sp().edit().putString(KEY_CURT_FAMILY, JSON.toJSONString(info)).apply();
        }
    }
}
