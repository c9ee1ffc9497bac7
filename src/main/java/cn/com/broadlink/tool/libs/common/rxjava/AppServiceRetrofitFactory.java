package cn.com.broadlink.tool.libs.common.rxjava;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of the app's cloud services: base AppServiceFactory.BASE_URL, JSON through
 * gson (a String answer is handed over as the raw text), RxJava2 call results, over OkHttp.
 * Every request carries the login (userid, loginsession), the licence id and the phone language
 * as headers. An answer whose status is not 0 is shown as a toast when error toasts are on; a
 * session-invalid status tells the app through IRxHttpInterceptorListener.onAccountSessionInvalid().
 */
public class AppServiceRetrofitFactory {

    /** The cloud's status for a login session that is no longer valid. */
    public static final int STATUS_SESSION_INVALID = -1008;

    private static final long PEEK_LIMIT = 1024 * 1024;
    private static OkHttpClient sBaseClient;

    private boolean mShowToastError;

    public void showToastError(boolean show) {
        mShowToastError = show;
    }

    public Retrofit get() {
        OkHttpClient client = baseClient().newBuilder()
                .addInterceptor(new ResultInterceptor(mShowToastError))
                .build();
        return new Retrofit.Builder()
                .baseUrl(AppServiceFactory.BASE_URL)
                .client(client)
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** One client (and connection pool) shared by all services; it adds the common headers. */
    private static synchronized OkHttpClient baseClient() {
        if (sBaseClient == null) {
            sBaseClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            header(builder, "userid", BLAccountCacheHelper.userInfo().getUserId());
                            header(builder, "loginsession", BLAccountCacheHelper.userInfo().getSession());
                            header(builder, "licenseid", AppServiceFactory.LICENSE_ID);
                            header(builder, "language", BLPhoneUtils.getLanguage());
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return sBaseClient;
    }

    private static void header(Request.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.header(name, value);
        }
    }

    /** Reads the status of each answer to report errors; the answer itself passes on unchanged. */
    private static class ResultInterceptor implements Interceptor {

        private final boolean mShowToast;

        ResultInterceptor(boolean showToast) {
            mShowToast = showToast;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response;
            try {
                response = chain.proceed(chain.request());
            } catch (IOException e) {
                if (mShowToast) {
                    toast(BLHttpErrCodeMsgUtils.errorMsg((BaseResult) null));
                }
                throw e;
            }
            Integer status = null;
            try {
                Object json = JSON.parse(response.peekBody(PEEK_LIMIT).string());
                if (json instanceof JSONObject && ((JSONObject) json).get("status") instanceof Number) {
                    status = ((JSONObject) json).getInteger("status");
                }
            } catch (Exception e) {
                // Not a JSON answer (e.g. a file): no status to report.
            }
            if (status != null && status != 0) {
                if (status == STATUS_SESSION_INVALID && AppServiceFactory.LISTENER != null) {
                    final IRxHttpInterceptorListener listener = AppServiceFactory.LISTENER;
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAccountSessionInvalid();
                        }
                    });
                }
                if (mShowToast) {
                    toast(BLHttpErrCodeMsgUtils.errorMsg(status));
                }
            } else if (status == null && !response.isSuccessful() && mShowToast) {
                toast(BLHttpErrCodeMsgUtils.errorMsg((BaseResult) null));
            }
            return response;
        }

        private static void toast(final String text) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    BLToastUtils.show(text);
                }
            });
        }

        private static void onMain(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** Hands a String answer over as the raw body text (gson would want a JSON string). */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
    }
}
