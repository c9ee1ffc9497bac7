package cn.com.broadlink.unify.libs.data_logic.account;

import android.text.TextUtils;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.account.data.GoogleAccessTokenInfo;
import cn.com.broadlink.unify.libs.private_data.data.ResultQueryUserPrivateData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The account calls the app makes. Each SDK account call (BLAccount) runs when the returned
 * Observable is subscribed; the login itself is cached in BLAccountCacheHelper, from which the
 * SDK session is restored at the next start.
 */
public class BLAccountService {

    /** Google's OAuth token endpoint, where a sign-in auth code is exchanged for a token. */
    public static final String GOOGLE_TOKEN_URL = "https://oauth2.googleapis.com/token";

    public BLAccountService() {
    }

    public void saveLoginResult(String account, BLLoginResult loginResult) {
        BLAccountCacheHelper.userInfo().setAccount(account);
        BLAccountCacheHelper.userInfo().setUserId(loginResult.getUserid());
        BLAccountCacheHelper.userInfo().setSession(loginResult.getLoginsession());
        BLAccountCacheHelper.userInfo().setUserNickName(loginResult.getNickname());
        BLAccountCacheHelper.userInfo().setUserIconPath(loginResult.getIconpath());
    }

    /**
     * Restores the cached login into the SDK. False when no login is cached.
     */
    public boolean localLogin() {
        if (!BLAccountCacheHelper.userInfo().isLogin()) {
            return false;
        }
        BLLoginResult result = new BLLoginResult();
        result.setLoginsession(BLAccountCacheHelper.userInfo().getSession());
        result.setUserid(BLAccountCacheHelper.userInfo().getUserId());
        BLAccount.localLogin(result);
        return true;
    }

    /**
     * Drops the cached login at once; the SDK ends the cloud session in the background (its
     * answer is not waited for, a failure only leaves that session to expire).
     */
    public void loginOut() {
        BLAccountCacheHelper.userInfo().clearLogin();
        Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.logout();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<BLBaseResult>() {
            @Override
            public void accept(BLBaseResult result) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                BLLogUtils.e("BLAccountService", "logout", e);
            }
        });
    }

    public Observable<BLGetUserInfoResult> getUserInfo(final List<String> userIds) {
        return Observable.fromCallable(new Callable<BLGetUserInfoResult>() {
            @Override
            public BLGetUserInfoResult call() {
                return BLAccount.getUserInfo(userIds);
            }
        });
    }

    public Observable<BLBaseResult> modifyUserNickname(final String nickname) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.modifyUserNickname(nickname);
            }
        });
    }

    public Observable<BLModifyUserIconResult> modifyUserIcon(final File icon) {
        return Observable.fromCallable(new Callable<BLModifyUserIconResult>() {
            @Override
            public BLModifyUserIconResult call() {
                return BLAccount.modifyUserIcon(icon);
            }
        });
    }

    public Observable<BLGetUserPhoneAndEmailResult> getUserPhoneAndEmail() {
        return Observable.fromCallable(new Callable<BLGetUserPhoneAndEmailResult>() {
            @Override
            public BLGetUserPhoneAndEmailResult call() {
                return BLAccount.getUserPhoneAndEmail();
            }
        });
    }

    /** Sends a verification code to an email or phone; purpose is one of BLAccount.VCODE_*. */
    public Observable<BLBaseResult> sendVCode(final String account, final String purpose) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.sendVCode(account, purpose);
            }
        });
    }

    /** Checks a code sent for the purpose without using it up. */
    public Observable<BLBaseResult> checkVCode(final String account, final String purpose, final String vcode) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.checkVCode(account, purpose, vcode);
            }
        });
    }

    /** Logs in with a code sent for BLAccount.VCODE_LOGIN. */
    public Observable<BLLoginResult> fastLogin(final String account, final String vcode) {
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() {
                return BLAccount.fastLogin(account, vcode);
            }
        });
    }

    /** Creates the account with a code sent for BLAccount.VCODE_REGISTER; it is logged in after. */
    public Observable<BLLoginResult> register(final String account, final String password, final String vcode, final String countryCode) {
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() {
                return BLAccount.register(account, password, null, vcode, countryCode);
            }
        });
    }

    /** Logs in with a third-party identity ("google", "apple", "wechat"). */
    public Observable<BLLoginResult> oauthLogin(final String thirdType, final String thirdId, final String accessToken) {
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() {
                return BLAccount.oauthLogin(thirdType, thirdId, accessToken);
            }
        });
    }

    /** Binds a third-party identity to the logged-in account. */
    public Observable<BLBaseResult> bindOauth(final String thirdType, final String thirdId, final String accessToken) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.bindOauth(thirdType, thirdId, accessToken);
            }
        });
    }

    public Observable<BLBaseResult> modifyPassword(final String oldPassword, final String newPassword) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.modifyPassword(oldPassword, newPassword);
            }
        });
    }

    /** Sets a forgotten password anew with a code sent for BLAccount.VCODE_RETRIEVE. */
    public Observable<BLBaseResult> retrievePassword(final String account, final String vcode, final String newPassword) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.retrievePassword(account, vcode, newPassword);
            }
        });
    }

    /** Binds a new email or phone with a code sent to it for BLAccount.VCODE_MODIFY. */
    public Observable<BLBaseResult> modifyPhoneOrEmail(final String account, final String vcode) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.modifyPhoneOrEmail(account, vcode);
            }
        });
    }

    /** Deletes the logged-in account with a code sent for BLAccount.VCODE_DESTROY. */
    public Observable<BLBaseResult> destroyAccount(final String account, final String vcode) {
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return BLAccount.destroyAccount(account, vcode);
            }
        });
    }

    /**
     * The third-party accounts (Google, WeChat...) bound to the current account.
     */
    public Observable<BLBindInfoResult> queryOauthBindInfo() {
        return Observable.fromCallable(new Callable<BLBindInfoResult>() {
            @Override
            public BLBindInfoResult call() {
                return BLAccount.queryBindInfo();
            }
        });
    }

    /**
     * Reads the user's private data right away (the caller is already off the main thread) and
     * caches its weather flag: 1 shown, 0 hidden. Without a stored flag the cache keeps its value.
     */
    public void queryUserPrivateData(String userId) {
        try {
            ResultQueryUserPrivateData result = new BLUserPrivateDataManager()
                    .queryUserPrivateDataManager(Collections.singletonList(userId)).blockingFirst();
            if (result != null && result.isSuccess() && result.getData() != null && !result.getData().isEmpty()) {
                String data = result.getData().get(0).getData();
                JSONObject jsonObject = TextUtils.isEmpty(data) ? null : JSON.parseObject(data);
                if (jsonObject != null && jsonObject.containsKey("weather")) {
                    BLAccountCacheHelper.userInfo().setWeatherShow(jsonObject.getBooleanValue("weather") ? 1 : 0);
                }
            }
        } catch (Exception e) {
            BLLogUtils.e("BLAccountService", "queryUserPrivateData", e);
        }
    }

    /**
     * Exchanges a Google sign-in auth code for an access token (OAuth authorization-code grant).
     */
    public Observable<GoogleAccessTokenInfo> queryGoogleAccountTask(final String authCode, final String clientId, final String clientSecret) {
        return Observable.fromCallable(new Callable<GoogleAccessTokenInfo>() {
            @Override
            public GoogleAccessTokenInfo call() throws IOException {
                FormBody body = new FormBody.Builder()
                        .add("grant_type", "authorization_code")
                        .add("code", authCode)
                        .add("client_id", clientId)
                        .add("client_secret", clientSecret)
                        .add("redirect_uri", "")
                        .build();
                Request request = new Request.Builder().url(GOOGLE_TOKEN_URL).post(body).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("google token request failed: " + response.code());
                    }
                    return JSON.parseObject(response.body().string(), GoogleAccessTokenInfo.class);
                }
            }
        });
    }
}
