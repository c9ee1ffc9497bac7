/*
 * Runs third-party sign-in for the account screens and passes each result to the view as a
 * platform name plus token through getTokenAndId. init registers the WeChat SDK when the server's
 * account ways include "wechat" and prepares the H5 OAuth URLs; authGoogle, authApple and wxLogin
 * then start the matching flow. Google uses the native Sign-In client when Play services are
 * available and an H5 page otherwise; Apple always uses the H5 page. Activity results come back
 * through onActivityResult, which branches on the request codes. The native Google path then
 * exchanges a server auth code for an access token off the main thread.
 */
package cn.com.broadlink.unify.app.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.ThirdOuthH5Activity;
import cn.com.broadlink.unify.app.account.common.ThirdAccountInfoManager;
import cn.com.broadlink.unify.app.account.common.ThirdH5OauthUrl;
import cn.com.broadlink.unify.app.account.data.ThirdAccountInfo;
import cn.com.broadlink.unify.app.account.view.IThirdAccountAuthView;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.account.data.GoogleAccessTokenInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @title 第三方登录
 * @describe 谷歌登录成功后,需要拿谷歌token去.
 */
public class ThirdAccountAuthPresenter extends IBasePresenter<IThirdAccountAuthView> {

    /**
     * Used here only to exchange a Google server auth code, together with the app id and secret,
     * for an access token.
     */
    public BLAccountService mAccountService;

    /**
     * Set by authGoogle and authApple before anything reads it; it launches the sign-in screens
     * and is the context for the Play services check.
     */
    public Activity mActivity;

    /**
     * onActivityResult compares the returned request code against these three values to separate
     * native Google, H5 Google and H5 Apple results, so they must stay distinct.
     */
    public static final int REQUEST_CODE_GOOGLE_AUTH  = 1;
    public static final int REQUEST_CDOE_GOOGLE_H5_AUTH  = 2;
    public static final int REQUEST_CODE_APPLE_AUTH  = 3;
    /**
     * Rebuilt on every native Google sign-in, using options that request a server auth code and
     * the email.
     */
    public GoogleSignInClient mGoogleApiClient;

    /**
     * init assigns this only when the server lists "wechat" and a WeChat record exists; wxLogin
     * calls it directly.
     */
    public IWXAPI mApi;

    public ThirdAccountAuthPresenter(BLAccountService service) {
        mAccountService = service;
    }

    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        //相关参数初始化
        //支持微信登录时注册WX
        if (AppServiceManager.getInstance().serverInfo(context).getAccountWays().contains("wechat")) {
            // A null record skips both creating and registering the WeChat API.
            ThirdAccountInfo thirdAccountInfo = ThirdAccountInfoManager.getInstance().thirdAccountInfo(context, "wechat");
            if (null != thirdAccountInfo) {
                mApi = WXAPIFactory.createWXAPI(context, thirdAccountInfo.getAppid(), true);
                //注册WX微信登录
                mApi.registerApp(thirdAccountInfo.getAppid());
            }
        }

        // Runs whether or not WeChat is supported, because the Google fallback and the Apple flow
        // both read their URLs from ThirdH5OauthUrl.
        ThirdH5OauthUrl.init(context);
    }

    /**
     * Google授权
     * @param ac
     */
    public void authGoogle(Activity ac) {
        mActivity = ac;
        if (isPhoneSupportGoogleService()) {
            // The stored Google app id serves as the server client id. getGoogleAccessToken later
            // sends the same record's app secret along with the auth code.
            ThirdAccountInfo thirdAccountInfo = ThirdAccountInfoManager.getInstance().thirdAccountInfo(mActivity, "google");
            String serverClientId = thirdAccountInfo.getAppid();
            //设置服务端client id, 用于获取授权码
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestServerAuthCode(serverClientId, false)
                    .requestEmail()
                    .build();
            mGoogleApiClient = GoogleSignIn.getClient(mActivity, gso);
            //根据登录实现方式生成登录Intent
            Intent signInIntent = mGoogleApiClient.getSignInIntent();
            // The outcome arrives in onActivityResult under REQUEST_CODE_GOOGLE_AUTH, so the
            // hosting activity has to forward its results there.
            mActivity.startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_AUTH);
            // Returning here stops the H5 fallback below from also launching.
            return;
        }

        ///不支持google服务时, 启动h5界面拉起授权页面
        Intent intent = new Intent(mActivity, ThirdOuthH5Activity.class);
        // The H5 page receives the Google OAuth URL in the "url" extra; onActivityResult reads the
        // page's reply from the "result_data" extra.
        intent.putExtra("url", ThirdH5OauthUrl.getInstance().auhtURl("google"));
        mActivity.startActivityForResult(intent, REQUEST_CDOE_GOOGLE_H5_AUTH);
    }


    private boolean isPhoneSupportGoogleService() {
        /*判断当前手机是否支持google服务, 返回0表示可用*/
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // The check relies on mActivity, which is why the auth method assigns it before calling
        // this.
        int result = googleAPI.isGooglePlayServicesAvailable(mActivity);
        if(result != 0) {
            return false;
        }

        return true;
    }

    /**
     * Apple授权
     * @param ac
     */
    public void authApple(Activity ac) {
        mActivity = ac;
        //h5登录页面,用于账号拉起授权
        Intent intent = new Intent(mActivity, ThirdOuthH5Activity.class);
        intent.putExtra("url", ThirdH5OauthUrl.getInstance().auhtURl("apple"));
        // Apple has no native branch; its H5 result returns under REQUEST_CODE_APPLE_AUTH.
        mActivity.startActivityForResult(intent, REQUEST_CODE_APPLE_AUTH);
    }

    public void wxLogin() {
        // If the WeChat app is not installed, no request is sent and only a localized toast is
        // shown.
        if (mApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // Requests the user-info scope, with a fixed state value on every call.
            req.scope = "snsapi_userinfo";
            req.state = "acmehome_wx";
            mApi.sendReq(req);
        } else {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_install_wechat_tips));
        }
    }

    private void getGoogleAccessToken(String authCode) {
        // Reads the Google record through the application context rather than mActivity; its app
        // id and app secret go into the exchange request.
        ThirdAccountInfo thirdAccountInfo = ThirdAccountInfoManager.getInstance().thirdAccountInfo(BLAppUtils.getApp(), "google");
        // The request runs on an io thread and results are delivered on the main thread, so the
        // view callbacks below run on the UI thread.
        mAccountService.queryGoogleAccountTask(authCode, thirdAccountInfo.getAppid(), thirdAccountInfo.getAppsecret()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GoogleAccessTokenInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GoogleAccessTokenInfo googleAccessTokenInfo) {
                // A detached view or a null token object ends the flow silently, reporting neither
                // success nor failure.
                if (!isViewAttached() || null == googleAccessTokenInfo) {
                    return;
                }

                //结果返回给界面
                getMvpView().getTokenAndId("google", null, googleAccessTokenInfo.getAccess_token());
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged and reported to the view as a failure only while it is still
                // attached.
                BLLogUtils.d(e.toString());
                if (isViewAttached()) {
                    getMvpView().getGoogleTokenFailed();
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * Unknown request codes are ignored. The two H5 branches act only on RESULT_OK, so a cancelled
     * H5 page reports nothing to the view.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_GOOGLE_AUTH) {
            //拿到google登录返回来的数据,取授权码
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException when sign-in fails or is cancelled, which skips
                // straight to the failure callback without any token request.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // The exchange uses the server auth code, not an ID token.
                getGoogleAccessToken(account.getServerAuthCode());
            } catch (ApiException e) {
                BLLogUtils.d(e.toString());
                getMvpView().getGoogleTokenFailed();
            }
        } else if (requestCode == REQUEST_CDOE_GOOGLE_H5_AUTH) {
            //h5google登录注册的返回数据
            if (resultCode == Activity.RESULT_OK) {
                if (isViewAttached()) {
                    String json = data.getStringExtra("result_data");
                    // Example: a result_data of {"data":{"access_token":"abc"}} yields "abc", so
                    // the Google H5 reply reaches the view as a bare token.
                    json = JSON.parseObject(json).getJSONObject("data").getString("access_token");
                    // The id argument is null on every path in this presenter.
                    getMvpView().getTokenAndId("google", null, json);
                }
            }
        } else if (requestCode == REQUEST_CODE_APPLE_AUTH) {
            //h5 apple登录的返回数据
            if (resultCode == Activity.RESULT_OK) {
                if (isViewAttached()) {
                    String json = data.getStringExtra("result_data");
                    // Unlike the Google H5 branch, the whole result_data string is passed on
                    // unparsed, leaving any parsing to the view.
                    getMvpView().getTokenAndId("apple", null, json);
                }
            }
        }
    }
}
