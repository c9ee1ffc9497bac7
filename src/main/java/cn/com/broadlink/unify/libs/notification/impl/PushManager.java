package cn.com.broadlink.unify.libs.notification.impl;

import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.notification.interfaces.Callback;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;
import cn.com.broadlink.unify.libs.notification.model.response.BaseResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's link to the vendor push server: the phone's push token is registered there for the
 * logged-in user once both are known (init and setPushToken, in either order), unregistered on
 * logout (destroy), and the server is asked for the family's messages and how many are unread.
 * The blocking calls must run off the main thread; they answer null (0 for counts) when the server
 * can't be reached.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static volatile PushManager sInstance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Map<String, String> mInitHeaderMap;
    private String mBaseUrl;
    private String mSystem;
    private String mAppId;
    private String mPushToken;

    public static PushManager getInstance() {
        if (sInstance == null) {
            synchronized (PushManager.class) {
                if (sInstance == null) {
                    sInstance = new PushManager();
                }
            }
        }
        return sInstance;
    }

    /** The phone's push token (from the push system); registered at once when init has run. */
    public synchronized void setPushToken(String token) {
        mPushToken = token;
        if (mInitHeaderMap != null) {
            registerAsync();
        }
    }

    /**
     * Sets up push for the logged-in user on the server at host (with or without a scheme) and
     * registers the token when it is known.
     */
    public synchronized void init(String userId, String session, String licenseId, String language,
                                  String host, String system, String appId) {
        Map<String, String> headers = new HashMap<>();
        headers.put("userid", userId);
        headers.put("loginsession", session);
        headers.put("licenseid", licenseId);
        headers.put("language", language);
        mInitHeaderMap = headers;
        mBaseUrl = host == null || host.contains("://") ? host : "https://" + host;
        mSystem = system;
        mAppId = appId;
        if (mPushToken != null) {
            registerAsync();
        }
    }

    /** The headers init was given; null while push is not set up. */
    public synchronized Map<String, String> getInitHeaderMap() {
        return mInitHeaderMap;
    }

    /** Unregisters the token of the logged-in user and ends the set-up of init. */
    public void destroy(final Callback<BaseResponse> callback) {
        final Map<String, String> headers;
        final String baseUrl;
        final String token;
        synchronized (this) {
            headers = mInitHeaderMap;
            baseUrl = mBaseUrl;
            token = mPushToken;
            mInitHeaderMap = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                body.put("token", token);
                final JSONObject answer = call(baseUrl, headers, "/push/unregister", body);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null) {
                            callback.onException("push server unreachable");
                        } else {
                            BaseResponse response = answer.toJavaObject(BaseResponse.class);
                            if (response.succeed()) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFail(response);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /** Blocking: the number of the family's unread messages; 0 while push is not set up. */
    public int unreadCount(String familyId) {
        if (getInitHeaderMap() == null) {
            return 0;
        }
        JSONObject answer = get("/push/message/unread?familyid=" + familyId);
        return success(answer) ? answer.getJSONObject("data").getIntValue("count") : 0;
    }

    /** Blocking: the family's messages, newest first. */
    public List<PushMessageInfo> messageList(String familyId) {
        JSONObject answer = get("/push/message/list?familyid=" + familyId);
        if (!success(answer)) {
            return null;
        }
        List<PushMessageInfo> list = new ArrayList<>();
        JSONArray data = answer.getJSONArray("data");
        for (int i = 0; data != null && i < data.size(); i++) {
            list.add(PushMessageInfo.parse(data.getJSONObject(i)));
        }
        return list;
    }

    /** Blocking: the message of that id. */
    public PushMessageInfo messageInfo(String messageId) {
        JSONObject answer = get("/push/message/info?id=" + messageId);
        return success(answer) ? PushMessageInfo.parse(answer.getJSONObject("data")) : null;
    }

    /** Blocking: marks the message read; true when the server did. */
    public boolean markRead(String messageId) {
        JSONObject body = new JSONObject();
        body.put("id", messageId);
        return success(call(baseUrl(), headers(), "/push/message/read", body));
    }

    private void registerAsync() {
        final JSONObject body = new JSONObject();
        body.put("token", mPushToken);
        body.put("system", mSystem);
        body.put("appid", mAppId);
        body.put("language", mInitHeaderMap.get("language"));
        final Map<String, String> headers = mInitHeaderMap;
        final String baseUrl = mBaseUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = call(baseUrl, headers, "/push/register", body);
                BLLogUtils.d(TAG, "register: " + answer);
            }
        }).start();
    }

    /** The server and user of init; before it, the app's server and the saved login. */
    private synchronized String baseUrl() {
        return mBaseUrl != null ? mBaseUrl : AppServiceFactory.BASE_URL;
    }

    private synchronized Map<String, String> headers() {
        if (mInitHeaderMap != null) {
            return mInitHeaderMap;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("userid", BLAccountCacheHelper.userInfo().getUserId());
        headers.put("loginsession", BLAccountCacheHelper.userInfo().getSession());
        return headers;
    }

    private JSONObject get(String pathAndQuery) {
        return call(baseUrl(), headers(), pathAndQuery, null);
    }

    private static boolean success(JSONObject answer) {
        return answer != null && answer.getIntValue("status") == 0;
    }

    /** A GET (body null) or POST to the server; its JSON answer, or null when unreachable. */
    private JSONObject call(String baseUrl, Map<String, String> headers, String pathAndQuery, JSONObject body) {
        if (baseUrl == null || headers == null) {
            return null;
        }
        Request.Builder builder = new Request.Builder().url(baseUrl + pathAndQuery);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (body != null) {
            builder.post(RequestBody.create(JSON_TYPE, body.toJSONString()));
        }
        try (Response response = mClient.newCall(builder.build()).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (Exception e) {
            BLLogUtils.e(TAG, pathAndQuery, e);
            return null;
        }
    }
}
