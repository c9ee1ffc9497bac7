/*
 * Loads a third-party sign-in page in a WebView with JavaScript enabled and checks every
 * navigation the page makes. Each url goes through openUrl: ordinary pages are left to the
 * WebView. The result address on the page's own host is instead fetched directly by readResult on
 * an io thread. Its JSON answer is parsed on the main thread; status 0 closes the screen with the
 * raw answer, and any other status shows its msg. onDestroy releases the WebView.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.ThirdH5OauthUrl;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The web page where the user signs in to a third party ("url"). When the page opens its result
 * address (ThirdH5OauthUrl.RESULT_PATH), that address's answer, {"status":0,"data":{...}}, is
 * handed back as "result_data" with RESULT_OK; a refused sign-in stays on the page with its error.
 */
public class ThirdOuthH5Activity extends TitleActivity {

    @BLViewInject(id = R.id.web_view)
    public WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_outh_h5);
        setBackBlackVisible();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // This is the older overload, and the WebResourceRequest one below is used from API
            // 24. Both go through openUrl so the same rule applies on every device, and returning
            // false lets the WebView load the url itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openUrl(url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openUrl(request.getUrl().toString());
            }
        });
        // The same "url" extra is parsed again in openUrl for its authority, so the result address
        // is always compared with this starting page.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * True when the url is the result address on the sign-in page's own server, which is read
     * here instead of shown.
     */
    private boolean openUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // Both the path ending and the authority (host and port) must match the page loaded from
        // "url". A redirect to RESULT_PATH on another host, or any url without a path, returns
        // false and loads like an ordinary page.
        if (path == null || !path.endsWith(ThirdH5OauthUrl.RESULT_PATH)
                || !TextUtils.equals(uri.getAuthority(), Uri.parse(getIntent().getStringExtra("url")).getAuthority())) {
            return false;
        }
        // Returning true stops the WebView from loading the result address, so its answer is read
        // only by readResult.
        readResult(url);
        return true;
    }

    private void readResult(final String url) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // A new client makes one blocking GET, and try-with-resources closes the response
                // once the whole body has been read into a string.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    return response.body().string();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String resultData) {
                JSONObject result = JSON.parseObject(resultData);
                // Only status 0 counts as success, and the whole JSON text, not just its data
                // object, goes back as "result_data".
                if (result.getIntValue("status") == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("result_data", resultData);
                    setResult(RESULT_OK, intent);
                    back();
                } else {
                    // The page stays open, so the user can try signing in again.
                    BLHttpErrCodeMsgUtils.errorMsgShow(new BLBaseResult(result.getIntValue("status"), result.getString("msg")));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                BLLogUtils.e("ThirdOuthH5Activity", "sign-in result", e);
                // Request failures are logged with their cause and shown as the generic error, and
                // the page is not closed.
                BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The null check covers a screen whose view was never bound; the WebView is released
            // before the base class tears down.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
