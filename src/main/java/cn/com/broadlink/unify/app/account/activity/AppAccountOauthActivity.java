/*
 * Hosts an authorization page that another app opens for a result. It checks the caller and intent
 * through AppAccountOauthPresenter, supplies the client id, redirect URI, response type and texts
 * that the base page needs, and returns the outcome to the caller. Success and failure both finish
 * with RESULT_OK, and the caller tells them apart by the integer "error" extra, which is 0 only on
 * success.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AppAccountOauthPresenter;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.libs.data_logic.account.data.ResultGetAuthCode;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

public class AppAccountOauthActivity extends AppFlipBaseActivity {

    /**
     * Assigned only after super.onCreate returns, so no override that the base class's onCreate
     * calls may read it; pageTitle and authDescribe don't.
     */
    public AppAccountOauthPresenter mAppAccountOauthPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppAccountOauthPresenter = new AppAccountOauthPresenter();
        // A result of 0 means the input is usable. Any other value is sent back to the caller as
        // the error code, and the page closes without its view tweaks being applied.
        int errorCode = mAppAccountOauthPresenter.initData(getCallingActivity(), getIntent());
        if (errorCode == 0) {
            initView();
        } else {
            backError(errorCode);
        }
    }

    @Override
    public boolean supportAuth() {
        return true;
    }


    private void backError(int errorCode) {
        Intent intent = new Intent();
        intent.putExtra("error", errorCode);
        // RESULT_OK is set even for errors, so the failure is carried only by the "error" extra.
        setResult(Activity.RESULT_OK, intent);
        back();
    }

    private void initView() {
        setCancelAuthTipVisibility(View.GONE);
        setAuthTitleGravity(Gravity.CENTER);
    }

    @Override
    public String unSupportTips() {
        return "";
    }

    @Override
    public String authDescribe() {
        // This value is set into the tips view during the base class's onCreate.
        return null;
    }

    @Override
    public String responseType() {
        return mAppAccountOauthPresenter.getResponseType();
    }

    @Override
    public String clientId() {
        return mAppAccountOauthPresenter.getClientId();
    }

    @Override
    public String redirectUri() {
        return mAppAccountOauthPresenter.getRedirectUri();
    }

    @Override
    public void authSuccess(ResultGetAuthCode serverBackData) {
        // Reads the current server info so the caller also gets the service id; the user id and
        // nickname come from the cached logged-in account.
        ServiceBaseInfo serverInfo = AppServiceManager.getInstance().serverInfo(this);
        Intent intent = new Intent();
        intent.putExtra("error", 0);
        intent.putExtra("code", serverBackData.getCode());
        intent.putExtra("refresh_token", serverBackData.getToken_type());
        intent.putExtra("access_token", serverBackData.getAccess_token());
        intent.putExtra("expires_in", serverBackData.getExpires_in());
        intent.putExtra("user_id", BLAccountCacheHelper.userInfo().getUserId());
        intent.putExtra("nickname", BLAccountCacheHelper.userInfo().getUserNickName());
        intent.putExtra("service_id", serverInfo.getServerId());
        setResult(Activity.RESULT_OK, intent);
        back();
    }

    @Override
    public String authTitle(String account) {
        // Fills the localized template with the calling app's name from the presenter; the account
        // argument is not used.
        return BLMultiResourceFactory.text(R.string.common_account_thirdparty_oauth_content,
                mAppAccountOauthPresenter.getAppName());
    }

    @Override
    public String pageTitle() {
        return BLMultiResourceFactory.text(R.string.common_account_broadlink_title);
    }

    // Error code returned to the caller when the user rejects authorization
    @Override
    public void rejectAuth() {
        backError(-80003);
    }
}
