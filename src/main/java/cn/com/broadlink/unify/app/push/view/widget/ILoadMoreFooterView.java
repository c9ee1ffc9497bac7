/*
 * A TextView footer for load-more lists that the LoadMoreContainer drives through the
 * LoadMoreUIHandler callbacks. Loading, waiting for a tap and errors each show a line of text
 * through show. A finished load hides the footer unless more pages remain. The footer starts
 * hidden, so nothing shows until the container first calls it.
 */
package cn.com.broadlink.unify.app.push.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.pull.loadmore.LoadMoreContainer;
import cn.com.broadlink.uiwidget.pull.loadmore.LoadMoreUIHandler;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * The footer of a load-more list: a line of text that says a page is loading, that a tap loads
 * the next one, or why loading failed; hidden once the list has no more pages.
 */
public class ILoadMoreFooterView extends TextView implements LoadMoreUIHandler {

    public ILoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ILoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 16 dp to pixels; the cast truncates, so density 2.0 gives 32 and density 1.33
        // gives 21.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.text_hint));
        setVisibility(GONE);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        show(BLMultiResourceFactory.text(R.string.common_general_load_ing));
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        show(BLMultiResourceFactory.text(R.string.common_push_load_more));
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // empty is not read: only hasMore decides between the tap-to-load text and hiding.
        if (hasMore) {
            show(BLMultiResourceFactory.text(R.string.common_push_load_more));
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        // The loader's message is preferred. A null or empty message falls back to the generic
        // network failure text; errorCode is not read.
        show(TextUtils.isEmpty(errorMessage)
                ? BLMultiResourceFactory.text(R.string.common_general_network_failure) : errorMessage);
    }

    /**
     * Every visible state goes through here, so text and visibility always change together.
     */
    private void show(String text) {
        setText(text);
        setVisibility(View.VISIBLE);
    }
}
