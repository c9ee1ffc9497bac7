package cn.com.broadlink.uiwidget.pull.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Wraps the ListView given as its child in the layout. When the list is scrolled to its last row
 * and more pages exist, it asks the LoadMoreHandler for the next page (at once with auto load,
 * else on a tap on the footer view), and keeps the footer's LoadMoreUIHandler told of the state.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    public ListView          mListView;
    public View              mFooterView;
    public LoadMoreHandler   mLoadMoreHandler;
    public LoadMoreUIHandler mLoadMoreUIHandler;

    public boolean mAutoLoadMore = true;
    public boolean mLoading;
    /** Unknown until the first page has been reported through loadMoreFinish(). */
    public boolean mHasMore;
    /** After a failed load only a tap on the footer tries again, so errors do not repeat by themselves. */
    public boolean mLoadError;

    public LoadMoreListViewContainer(Context context) {
        this(context, null);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mListView = (ListView) getChildAt(0);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int footers = mListView.getFooterViewsCount();
                if (totalItemCount > footers && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onReachEnd();
                }
            }
        });
    }

    private void onReachEnd() {
        if (mLoading || !mHasMore) {
            return;
        }
        if (mAutoLoadMore && !mLoadError) {
            loadMore();
        } else if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    private void loadMore() {
        if (mLoading || !mHasMore) {
            return;
        }
        mLoading = true;
        mLoadError = false;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreView(View view) {
        if (mFooterView != null) {
            mListView.removeFooterView(mFooterView);
        }
        mFooterView = view;
        mListView.addFooterView(view, null, false);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mLoadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mLoadError = false;
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mLoading = false;
        mLoadError = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }
}
