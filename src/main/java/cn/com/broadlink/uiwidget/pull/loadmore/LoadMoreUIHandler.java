package cn.com.broadlink.uiwidget.pull.loadmore;

/**
 * The footer view of a load-more list follows the loading state through these calls.
 */
public interface LoadMoreUIHandler {

    /** A page is being loaded. */
    void onLoading(LoadMoreContainer container);

    /** The list sits at its end and the next page waits for a tap on the footer. */
    void onWaitToLoadMore(LoadMoreContainer container);

    /**
     * @param empty   the page just loaded held no items
     * @param hasMore further pages can be loaded
     */
    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
