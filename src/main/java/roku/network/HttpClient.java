/*
 * Runs one blocking HTTP request with OkHttp and passes the body text to a parser. Each call
 * builds a new OkHttpClient with 3-second connect, read and write timeouts. Network failures are
 * logged, not thrown, and leave the body null, so the parser or caller sees null rather than an
 * exception. With no parser, the raw text is wrapped in a response object.
 */
package roku.network;

import android.util.Log;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import roku.network.response.ApiResponse;
import roku.network.parser.ResponseParser;
import roku.request.HttpMethod;
import roku.request.Request;

import java.util.concurrent.TimeUnit;

/**
 * HTTP请求
 */
public abstract class HttpClient {

    /**
     * 执行请求
     */
    public ApiResponse execute(Request request, ResponseParser parser) {
        Log.i("BCHttpRequest url:", request.getUrl());
        // 内容类型，或者叫媒体类型（Media Type）是 Content-Type 中的主要内容
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        // 创建构造器
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        // 设置地址
        builder.url(request.getUrl());
        // 设置方式 GET 或者 POST
        RequestBody body = RequestBody.create(type, request.getBody() == null ? "" : request.getBody());

        String resp = null;
        boolean supported = true;
        if (request.getMethod() == HttpMethod.POST) {
            builder.post(body);
        } else if (request.getMethod() == HttpMethod.GET) {
            // A GET must carry no body, so null is passed explicitly.
            builder.method("GET", (RequestBody) null);
        } else
            supported = false;

        if (supported) {
            okhttp3.Request okRequest = builder.build();
            // 创建 OkHttpClient 对象
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            long timeout = 3000;
            clientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
            OkHttpClient client = clientBuilder.build();

            try {
                Call mCall = client.newCall(okRequest);
                // OkHttp does not throw on an HTTP error status, so an error page's text is
                // returned like any other body; only transport failures reach the catch.
                resp = mCall.execute().body().string();
                Log.i("BCHttpRequest response:", resp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (parser != null) {

            // The parser receives null when the request failed or the method was unsupported.
            return parser.parse(resp);
        } else {
            // Without a parser the result is never null, even when resp is.
            ApiResponse<String> result = new ApiResponse();
            result.data = resp;
            return result;
        }

    }

}
