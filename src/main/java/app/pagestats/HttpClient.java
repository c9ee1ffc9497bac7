package app.pagestats;

import cn.com.broadlink.base.BLCommonTools;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs JSON to the statistics server.
 */
public final class HttpClient
{
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The answer's text, or null when the server could not be reached. */
    public String post(String url, String body, int timeoutMs)
    {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        try
        {
            // A url without a server (none chosen yet) fails here like an unreachable one.
            Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
            try (Response response = client.newCall(request).execute())
            {
                return response.body().string();
            }
        }
        catch (Exception e)
        {
            BLCommonTools.handleError(e);
            return null;
        }
    }
}
