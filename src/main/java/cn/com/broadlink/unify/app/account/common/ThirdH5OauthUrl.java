package cn.com.broadlink.unify.app.account.common;

import android.content.Context;
import android.net.Uri;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.app.account.data.ThirdAccountInfo;

/**
 * The web pages where the user signs in to a third party (Google without Play services, Apple):
 * the server's OAuth page for the type, with the app's client id of that type. The page ends by
 * opening its result address, whose answer holds the token (see ThirdOuthH5Activity).
 */
public class ThirdH5OauthUrl {

    public static final String AUTHORIZE_PATH = "/account/oauth/h5/authorize";

    /** The page's result address; its answer is the sign-in result. */
    public static final String RESULT_PATH = "/account/oauth/h5/token";

    private static ThirdH5OauthUrl sInstance;

    private final Context mContext;

    private ThirdH5OauthUrl(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        sInstance = new ThirdH5OauthUrl(context);
    }

    public static synchronized ThirdH5OauthUrl getInstance() {
        return sInstance;
    }

    /** The sign-in page of the type ("google", "apple") on the server in use. */
    public String auhtURl(String type) {
        ThirdAccountInfo info = ThirdAccountInfoManager.getInstance().thirdAccountInfo(mContext, type);
        Uri.Builder builder = Uri.parse(AppServiceFactory.urlCorrect(AUTHORIZE_PATH)).buildUpon().appendQueryParameter("type", type);
        if (info != null) {
            builder.appendQueryParameter("client_id", info.getAppid());
        }
        return builder.build().toString();
    }
}
