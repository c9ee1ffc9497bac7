package cn.com.broadlink.uiwidget.pull.loadmore;

import android.view.View;

/**
 * A list that asks its LoadMoreHandler for the next page when it is scrolled to its end.
 */
public interface LoadMoreContainer {

    /** true: loading starts by itself at the list's end; false: it waits for a tap on the footer. */
    void setAutoLoadMore(boolean autoLoadMore);

    /** The footer view shown below the list's items. */
    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    /**
     * Ends a load.
     *
     * @param emptyResult the loaded page held no items
     * @param hasMore     further pages can be loaded
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    /** Ends a load that failed; a tap on the footer tries again. */
    void loadMoreError(int errorCode, String errorMessage);
}
