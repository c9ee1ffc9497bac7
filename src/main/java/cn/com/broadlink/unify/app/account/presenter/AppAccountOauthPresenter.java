package cn.com.broadlink.unify.app.account.presenter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * The request of an app that asks, by startActivityForResult, for access to the account: the
 * extras response_type ("code" unless given), client_id and redirect_uri. The asking app is named
 * by its label.
 */
public class AppAccountOauthPresenter {

    /** The activity was not started for a result, so there is no asking app to answer. */
    public static final int ERR_NO_CALLER = -80001;
    /** client_id or redirect_uri is missing. */
    public static final int ERR_PARAMS    = -80002;

    public String mResponseType;

    public String mClientId;

    public String mRedirectUri;

    public String mAppName;

    /** 0 when the request can be shown to the user, else the error to answer with. */
    public int initData(ComponentName callingActivity, Intent intent) {
        if (callingActivity == null) {
            return ERR_NO_CALLER;
        }
        mResponseType = intent.getStringExtra("response_type");
        if (TextUtils.isEmpty(mResponseType)) {
            mResponseType = "code";
        }
        mClientId = intent.getStringExtra("client_id");
        mRedirectUri = intent.getStringExtra("redirect_uri");
        if (TextUtils.isEmpty(mClientId) || TextUtils.isEmpty(mRedirectUri)) {
            return ERR_PARAMS;
        }
        PackageManager pm = BLAppUtils.getApp().getPackageManager();
        try {
            mAppName = pm.getApplicationLabel(pm.getApplicationInfo(callingActivity.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            mAppName = callingActivity.getPackageName();
        }
        return 0;
    }

    public String getResponseType() {
        return mResponseType;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getRedirectUri() {
        return mRedirectUri;
    }

    public String getAppName() {
        return mAppName;
    }
}
