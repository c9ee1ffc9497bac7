package cn.com.broadlink.account;

import android.util.Base64;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.sdk.BLLet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the vendor device SDK's account part (not served): every call is a blocking JSON
 * POST to the URL base set through BLApiUrls.Account.setUrlBase (the cloud stand-in's
 * AccountRoutes answers them), sent with the headers userid, loginsession and licenseid. The
 * logged-in session is kept in memory; localLogin restores it from the app's cache. A call that
 * cannot reach the cloud answers status ERR_NETWORK. Cloud statuses the app tests: -1003 account
 * or third-party identity already in use, -1006 wrong password, -1008 account unknown or session
 * invalid, -1010 wrong verification code, -1036 too frequent.
 */
public final class BLAccount {

    public static final int ERR_NETWORK = -1;

    /** What a verification code is for (sendVCode / checkVCode). */
    public static final String VCODE_REGISTER = "register";
    public static final String VCODE_LOGIN = "login";
    public static final String VCODE_MODIFY = "modify";
    public static final String VCODE_RETRIEVE = "retrieve";
    public static final String VCODE_DESTROY = "destroy";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final List<BLAccountLoginListener> LISTENERS = new CopyOnWriteArrayList<>();

    private static volatile String sUserid;
    private static volatile String sLoginsession;

    private BLAccount() {
    }

    public static void addLoginListener(BLAccountLoginListener listener) {
        if (listener != null) LISTENERS.add(listener);
    }

    /** Logs in with email or phone and password. */
    public static BLLoginResult login(String account, String password) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("password", password);
        return loggedIn(post("/account/login", body, BLLoginResult.class));
    }

    /** Logs in with a verification code sent for VCODE_LOGIN. */
    public static BLLoginResult fastLogin(String account, String vcode) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("code", vcode);
        return loggedIn(post("/account/fastlogin", body, BLLoginResult.class));
    }

    /** Creates an account (email or phone) with a code sent for VCODE_REGISTER and logs it in. */
    public static BLLoginResult register(String account, String password, String nickname, String vcode, String countryCode) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("password", password);
        body.put("nickname", nickname);
        body.put("code", vcode);
        body.put("countrycode", countryCode);
        return loggedIn(post("/account/register", body, BLLoginResult.class));
    }

    /**
     * Logs in with a third-party identity (thirdType "google", "wechat", "apple"...); the first
     * login with an identity creates its account.
     */
    public static BLLoginResult oauthLogin(String thirdType, String thirdId, String accessToken) {
        return loggedIn(post("/account/oauth/login", oauth(thirdType, thirdId, accessToken), BLLoginResult.class));
    }

    /** Restores a session kept by the app without asking the cloud. */
    public static void localLogin(BLLoginResult result) {
        sUserid = result.getUserid();
        sLoginsession = result.getLoginsession();
        for (BLAccountLoginListener listener : LISTENERS) {
            listener.onLogin(result);
        }
    }

    /** Ends the session in the cloud and forgets it here. */
    public static BLBaseResult logout() {
        BLBaseResult result = post("/account/logout", new JSONObject(), BLBaseResult.class);
        sUserid = null;
        sLoginsession = null;
        return result;
    }

    /** Sends a verification code to an email or phone; purpose is one of the VCODE_ values. */
    public static BLBaseResult sendVCode(String account, String purpose) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("purpose", purpose);
        return post("/account/vcode/send", body, BLBaseResult.class);
    }

    /** Checks a verification code without using it up. */
    public static BLBaseResult checkVCode(String account, String purpose, String vcode) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("purpose", purpose);
        body.put("code", vcode);
        return post("/account/vcode/check", body, BLBaseResult.class);
    }

    /** Sets a new password with a code sent for VCODE_RETRIEVE. */
    public static BLBaseResult retrievePassword(String account, String vcode, String newPassword) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("code", vcode);
        body.put("newpassword", newPassword);
        return post("/account/password/retrieve", body, BLBaseResult.class);
    }

    public static BLBaseResult modifyPassword(String oldPassword, String newPassword) {
        JSONObject body = new JSONObject();
        body.put("oldpassword", oldPassword);
        body.put("newpassword", newPassword);
        return post("/account/password/modify", body, BLBaseResult.class);
    }

    public static BLBaseResult modifyUserNickname(String nickname) {
        JSONObject body = new JSONObject();
        body.put("nickname", nickname);
        return post("/account/nickname/modify", body, BLBaseResult.class);
    }

    /** Uploads the image file as the account's icon; answers the icon's URL. */
    public static BLModifyUserIconResult modifyUserIcon(File icon) {
        JSONObject body = new JSONObject();
        try (InputStream in = new FileInputStream(icon)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
            body.put("icon", Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            return failed(BLModifyUserIconResult.class, e);
        }
        return post("/account/icon/modify", body, BLModifyUserIconResult.class);
    }

    public static BLGetUserInfoResult getUserInfo(List<String> userIds) {
        JSONObject body = new JSONObject();
        body.put("userids", userIds);
        return post("/account/userinfo/get", body, BLGetUserInfoResult.class);
    }

    public static BLGetUserPhoneAndEmailResult getUserPhoneAndEmail() {
        return post("/account/phoneemail/get", new JSONObject(), BLGetUserPhoneAndEmailResult.class);
    }

    /** Binds a new email or phone to the account with a code sent to it for VCODE_MODIFY. */
    public static BLBaseResult modifyPhoneOrEmail(String account, String vcode) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("code", vcode);
        return post("/account/phoneemail/modify", body, BLBaseResult.class);
    }

    public static BLBindInfoResult queryBindInfo() {
        return post("/account/bindinfo/get", new JSONObject(), BLBindInfoResult.class);
    }

    /** Binds a third-party identity to the logged-in account. */
    public static BLBaseResult bindOauth(String thirdType, String thirdId, String accessToken) {
        return post("/account/oauth/bind", oauth(thirdType, thirdId, accessToken), BLBaseResult.class);
    }

    /** Deletes the logged-in account with a code sent for VCODE_DESTROY to its email or phone. */
    public static BLBaseResult destroyAccount(String account, String vcode) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("code", vcode);
        BLBaseResult result = post("/account/destroy", body, BLBaseResult.class);
        if (result.succeed()) {
            sUserid = null;
            sLoginsession = null;
        }
        return result;
    }

    private static JSONObject oauth(String thirdType, String thirdId, String accessToken) {
        JSONObject body = new JSONObject();
        body.put("thirdtype", thirdType);
        body.put("thirdid", thirdId);
        body.put("accesstoken", accessToken);
        return body;
    }

    private static BLLoginResult loggedIn(BLLoginResult result) {
        if (result.succeed()) {
            localLogin(result);
        }
        return result;
    }

    private static <T extends BLBaseResult> T post(String path, JSONObject body, Class<T> type) {
        String base = BLApiUrls.Account.urlBase();
        if (base == null) {
            return failed(type, new IOException("no account URL base set"));
        }
        // In mutex login mode a login ends the account's other sessions.
        body.put("mutex", "1".equals(BLLet.getConfigParam().get("IS_LOGIN_MUTEXMODE")));
        Request.Builder builder = new Request.Builder().url(base + path).post(RequestBody.create(JSON_TYPE, body.toJSONString()));
        if (sUserid != null) builder.header("userid", sUserid);
        if (sLoginsession != null) builder.header("loginsession", sLoginsession);
        if (BLLet.getLicenseId() != null) builder.header("licenseid", BLLet.getLicenseId());
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            Object data = answer.get("data");
            JSONObject fields = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
            fields.put("status", answer.getIntValue("status"));
            fields.put("msg", answer.getString("msg"));
            return fields.toJavaObject(type);
        } catch (Exception e) {
            return failed(type, e);
        }
    }

    private static <T extends BLBaseResult> T failed(Class<T> type, Exception e) {
        try {
            T result = type.newInstance();
            result.setStatus(ERR_NETWORK);
            result.setMsg(String.valueOf(e));
            return result;
        } catch (ReflectiveOperationException impossible) {
            throw new IllegalStateException(impossible);
        }
    }
}
