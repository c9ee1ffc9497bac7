package roku.network;

import android.util.Log;

import i.a0;
import i.b0;
import i.d0;
import i.w;
import i.y;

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
        // Every request is logged with its full URL.
        Log.i("BCHttpRequest url:", request.getUrl());
        // 内容类型，或者叫媒体类型（Media Type）是 Content-Type 中的主要内容
        w type = w.b("application/json; charset=utf-8");
        // 创建构造器
        b0.a_2 builder = new b0.a_2();
        // 设置地址
        builder.a(request.getUrl());
        // 设置方式 GET 或者 POST
        d0 body = d0.a(type, request.getBody() == null ? "" : request.getBody());

        String resp = null;
        boolean supported = true;
        if (request.getMethod() == HttpMethod.POST) {
            // A POST always carries a body, an empty string when the request gives none.
            builder.a(body);
        } else if (request.getMethod() == HttpMethod.GET) {
            // A GET is built with no body.
            builder.a("GET", (d0) null);
        } else
            supported = false;

        if (supported) {
            b0 okRequest = builder.a();
            // 创建 OkHttpClient 对象
            y.b_2 clientBuilder = new y.b_2();
            // The same 3000 ms goes to all three timeouts set here. A new client is built on every
            // call.
            long timeout = 3000;
            clientBuilder.x = i.j0.c_2.a("timeout", timeout, TimeUnit.MILLISECONDS);
            clientBuilder.y_2 = i.j0.c_2.a("timeout", timeout, TimeUnit.MILLISECONDS);
            clientBuilder.z = i.j0.c_2.a("timeout", timeout, TimeUnit.MILLISECONDS);
            y client = new y(clientBuilder);

            // Any failure is only logged and leaves resp null.
            try {
                i.e_2 mCall = client.a(okRequest);
                a0 response = (a0) mCall;
                resp = response.b().h.string();
                Log.i("BCHttpRequest response:", resp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The parser gets null after a failure or an unsupported method. Without a parser, the
        // result is never null, but its data may be.
        if (parser != null) {

            return parser.parse(resp);
        } else {
            ApiResponse<String> result = new ApiResponse();
            result.data = resp;
            return result;
        }

    }

}
