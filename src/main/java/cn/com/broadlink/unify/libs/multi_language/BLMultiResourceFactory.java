package cn.com.broadlink.unify.libs.multi_language;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * The app's texts. A string resource id is looked up by its resource name in the language
 * resource the app copied or downloaded (AppI18NResourceServicer); when that has no text for it,
 * the Android string resource of the id answers. Format arguments are applied to either. Id 0
 * gives the empty text.
 */
public class BLMultiResourceFactory {

    public static String text(int resId) {
        return text(resId, (Object[]) null);
    }

    public static String text(int resId, Object... formatArgs) {
        // No resource (an id looked up by a name the app lacks): no text.
        if (resId == 0) {
            return "";
        }
        Context context = BLAppUtils.getApp();
        String text = AppI18NResourceServicer.getInstance().multiLangStr(context.getResources().getResourceEntryName(resId));
        if (TextUtils.isEmpty(text)) {
            text = context.getString(resId);
        }
        if (formatArgs != null && formatArgs.length > 0) {
            text = String.format(text, formatArgs);
        }
        return text;
    }
}
