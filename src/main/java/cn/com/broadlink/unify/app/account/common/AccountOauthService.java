package cn.com.broadlink.unify.app.account.common;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.account.data.ResultGetAuthCode;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The cloud's OAuth grant of the logged-in account to another app: an authorization code (response
 * type "code") or an access token ("token") for the app's client id and redirect URI.
 */
public interface AccountOauthService {

    @POST("/account/oauth/authcode")
    Observable<BaseDataResult<ResultGetAuthCode>> authCode(@Query("response_type") String responseType,
            @Query("client_id") String clientId, @Query("redirect_uri") String redirectUri);

    class Creater {
        public static AccountOauthService newService() {
            return new AppServiceRetrofitFactory().get().create(AccountOauthService.class);
        }
    }
}
