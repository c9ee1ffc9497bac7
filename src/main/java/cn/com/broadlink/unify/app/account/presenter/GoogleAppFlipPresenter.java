package cn.com.broadlink.unify.app.account.presenter;

import android.content.Intent;

/**
 * The request of Google's app flip: the client id and redirect URI Google's app sends as the extras
 * CLIENT_ID and REDIRECT_URI.
 */
public class GoogleAppFlipPresenter {

    public static final String EXTRA_CLIENT_ID    = "CLIENT_ID";
    public static final String EXTRA_REDIRECT_URI = "REDIRECT_URI";

    public String mClientId;

    public String mRedirectUri;

    public void initData(Intent intent) {
        mClientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        mRedirectUri = intent.getStringExtra(EXTRA_REDIRECT_URI);
    }

    public String getClientId() {
        return mClientId;
    }

    public String getRedirectUri() {
        return mRedirectUri;
    }
}
