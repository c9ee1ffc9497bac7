/*
 * Answers an app-flip authorization request by hooking into AppFlipBaseActivity. onCreate builds a
 * GoogleAppFlipPresenter and hands it the launching intent, and clientId and redirectUri later
 * read their values from it. The text hooks return localized strings. The outcome goes back to the
 * caller as an activity result. Success returns the authorization code with RESULT_OK; rejection
 * returns an error type and code under the result code APP_FLIP_RESULT_ERROR.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.GoogleAppFlipPresenter;
import cn.com.broadlink.unify.libs.data_logic.account.data.ResultGetAuthCode;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

public class GoogleAppFlipActivity extends AppFlipBaseActivity{

    /**
     * Extra keys under which the result intent carries the code or the error details.
     */
    public static final  String EXTRA_APP_FLIP_AUTHORIZATION_CODE                    = "AUTHORIZATION_CODE";
    public static final  String EXTRA_APP_FLIP_ERROR_TYPE                           = "ERROR_TYPE";
    public static final  String EXTRA_APP_FLIP_ERROR_CODE                           = "ERROR_CODE";

    /**
     * Values written into the rejection result: type 2 with code 13, returned under result code
     * -2.
     */
    public static final int    APP_FLIP_UNRECOVERABLE_ERROR                         = 2;
    public static final int    APP_FLIP_INVALID_REQUEST_ERROR                       = 3;
    public static final int    APP_FLIP_USER_DENIED_3P_CONSENT_ERROR_CODE           = 13;
    public static final int    APP_FLIP_RESULT_ERROR                                = -2;

    public GoogleAppFlipPresenter mGoogleAppFlipPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be initialised here, before the clientId and redirectUri hooks read from it.
        mGoogleAppFlipPresenter = new GoogleAppFlipPresenter();
        mGoogleAppFlipPresenter.initData(getIntent());
    }

    @Override
    public String pageTitle() {
        return BLMultiResourceFactory.text(R.string.common_google_flip_title);
    }

    @Override
    public String clientId() {
        return mGoogleAppFlipPresenter.getClientId();
    }

    @Override
    public String redirectUri() {
        return mGoogleAppFlipPresenter.getRedirectUri();
    }

    @Override
    public String authTitle(String yjSid) {
        // yjSid is ignored; the headline is formatted with the app name.
        return BLMultiResourceFactory.text(R.string.common_google_flip_headline,
            BLMultiResourceFactory.text(R.string.app_name));
    }

    @Override
    public String authDescribe() {
        return BLMultiResourceFactory.text(R.string.common_google_flip_content);
    }

    @Override
    public String unSupportTips() {
        return BLMultiResourceFactory.text(R.string.common_google_flip_pop_up_support_no);
    }

    @Override
    public void authSuccess(ResultGetAuthCode resultGetAuthCode) {
        Intent intent = new Intent();
        // Only the code from the result is returned; the caller reads it under
        // "AUTHORIZATION_CODE".
        intent.putExtra(EXTRA_APP_FLIP_AUTHORIZATION_CODE, resultGetAuthCode.getCode());
        setResult(RESULT_OK, intent);
        back();
    }

    @Override
    public void rejectAuth() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_APP_FLIP_ERROR_TYPE, APP_FLIP_UNRECOVERABLE_ERROR);
        // The error type is APP_FLIP_UNRECOVERABLE_ERROR and the error code is
        // APP_FLIP_USER_DENIED_3P_CONSENT_ERROR_CODE.
        intent.putExtra(EXTRA_APP_FLIP_ERROR_CODE, APP_FLIP_USER_DENIED_3P_CONSENT_ERROR_CODE);
        setResult(APP_FLIP_RESULT_ERROR, intent);
        back();
    }
}
