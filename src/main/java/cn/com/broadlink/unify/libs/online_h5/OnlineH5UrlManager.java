package cn.com.broadlink.unify.libs.online_h5;

import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;

import java.util.Locale;

/**
 * Web pages of the app (help, privacy policy, feedback...) served under the app's server base.
 * A page id such as "...OnlineH5Ids.HELP_CENTER" names the page by its last part:
 * base + "/h5/help_center/index.html?lang=<phone language>".
 */
public final class OnlineH5UrlManager {

    private static volatile OnlineH5UrlManager sInstance;

    private String mBaseUrl;

    private OnlineH5UrlManager() {
    }

    public static OnlineH5UrlManager getInstance() {
        if (sInstance == null) {
            synchronized (OnlineH5UrlManager.class) {
                if (sInstance == null) {
                    sInstance = new OnlineH5UrlManager();
                }
            }
        }
        return sInstance;
    }

    /** Sets the server base the page URLs are built on (the app's BASE_URL). */
    public static void init(String baseUrl) {
        getInstance().mBaseUrl = baseUrl;
    }

    public String url(String pageId) {
        String name = pageId == null ? "" : pageId.substring(pageId.lastIndexOf('.') + 1);
        String base = mBaseUrl == null ? "" : (mBaseUrl.endsWith("/") ? mBaseUrl.substring(0, mBaseUrl.length() - 1) : mBaseUrl);
        return base + "/h5/" + name.toLowerCase(Locale.US) + "/index.html?lang=" + BLPhoneUtils.getLanguage();
    }
}
