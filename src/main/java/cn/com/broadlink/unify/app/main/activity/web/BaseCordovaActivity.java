package cn.com.broadlink.unify.app.main.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.com.broadlink.unify.base.activity.TitleActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The app's web page screen: a plain WebView under the title bar. It opens the page given in the
 * intent's "url" extra through loadUrl, so a screen built on it can add its own parameters. A
 * layout that a screen sets with setContentView lies over the page (its bottom buttons, say); the
 * screen keeps the page clear of them with mContentWebLayout's padding. At /common/web it shows
 * the app's online pages (help, user agreement, feedback...) with the page's own title.
 */
@Route(path = "/common/web")
public class BaseCordovaActivity extends TitleActivity {

    /** Holds the web view; first child of the title frame's content. */
    public FrameLayout mContentWebLayout;

    public WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachWebLayout();
        setBackBlackVisible();
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Run once the screen's own onCreate has read its data.
        String title = defaultTitle();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        initRightDefaultBtn();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        attachWebLayout();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    public void loadUrl(String url) {
        attachWebLayout();
        mWebView.loadUrl(url);
    }

    /**
     * The title shown instead of the page's own one; null keeps the page's title.
     */
    public String defaultTitle() {
        return null;
    }

    /**
     * Adds the screen's default buttons on the right of the title bar; none here.
     */
    public void initRightDefaultBtn() {
    }

    private void attachWebLayout() {
        if (mContentWebLayout == null) {
            mContentWebLayout = new FrameLayout(this);
            mWebView = new WebView(this);
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (TextUtils.isEmpty(defaultTitle())) {
                        setTitle(title);
                    }
                }
            });
            mContentWebLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mContentWebLayout.getParent() == null && mContentLayout != null) {
            mContentLayout.addView(mContentWebLayout, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
