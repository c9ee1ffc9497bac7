package cn.com.broadlink.uiwidget.pull.loadmore;

/**
 * Loads the next page when the list reaches its end; report the result to the container with
 * loadMoreFinish() or loadMoreError().
 */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
