/*
 * Shows the execution history of one scene as a pull-to-refresh list that pages in more entries
 * automatically when scrolled to the end. onCreate attaches this view to the injected
 * SceneHistoryPresenter, builds the adapter and load-more footer, wires the listeners, then reads
 * the scene from the intent and starts a refresh. Both gestures ask the presenter for data by
 * scene id. The presenter answers through onRefreshData, onLoadMoreData, onRefreshFail and
 * onLoadFail, which all update mHistoryList, the list the adapter displays. A tip banner stays
 * hidden once the presenter reports it was closed.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.uiwidget.pull.loadmore.LoadMoreContainer;
import cn.com.broadlink.uiwidget.pull.loadmore.LoadMoreHandler;
import cn.com.broadlink.uiwidget.pull.loadmore.LoadMoreListViewContainer;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.push.view.widget.ILoadMoreFooterView;
import cn.com.broadlink.unify.app.scene.presenter.SceneHistoryPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneHistoryMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneHistoryAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

public class SceneHistoryActivity extends TitleActivity implements ISceneHistoryMvpView {

    @BLViewInject(id = R.id.lmv_execute_history)
    public LoadMoreListViewContainer   mLMLNotificationDetail;

    @BLViewInject(id = R.id.ptrl_execute_history)
    public PtrClassicRefreshLayout     mPtrNotificationDetail;

    @BLViewInject(id = R.id.lv_history)
    public ListView                    mRvContent;

    @BLViewInject(id = R.id.tv_history_empty, textKey = R.string.common_scene_property_execution_history_no)
    public TextView                    mTvHistoryEmpty;

    @BLViewInject(id = R.id.ll_scene_history_tip)
    public LinearLayout                mLLHistoryTip;

    @BLViewInject(id = R.id.btn_close_tip)
    public ImageView                   mBtnCloseTip;

    @BLViewInject(id = R.id.tv_scene_history_tip, textKey = R.string.common_scene_property_execution_history_tips)
    public TextView                    mTvTips;

    public SceneHistoryAdapter mSceneTimeListAdapter;

    /**
     * Backing list handed to the adapter by reference, so it is always mutated in place: refresh
     * replaces its contents and load-more appends to them.
     */
    public List<SceneExecuteTaskInfo> mHistoryList = new ArrayList<>();


    public BLSceneInfo mSceneInfo;

    public SceneHistoryPresenter mSceneHistoryPresenter;

    private void initView() {

        // The adapter shows mHistoryList itself, so later changes appear only after
        // notifyDataSetChanged.
        mSceneTimeListAdapter = new SceneHistoryAdapter(this, mHistoryList);
        mRvContent.setAdapter(mSceneTimeListAdapter);

        mPtrNotificationDetail.getHeader().setStyle(R.mipmap.icon_refresh_dropdown,
            getResources().getColor(R.color.theme_normal), getResources().getDrawable(R.drawable.animated_progress_style_blue));

        mLMLNotificationDetail.setAutoLoadMore(true);
        // The same footer object is both the visible footer and the UI handler, so it shows the
        // states reported by loadMoreFinish and loadMoreError.
        ILoadMoreFooterView footerView = new ILoadMoreFooterView(this);
        mLMLNotificationDetail.setLoadMoreView(footerView);
        mLMLNotificationDetail.setLoadMoreUIHandler(footerView);
        // The banner's start state comes from the presenter's stored close flag.
        mLLHistoryTip.setVisibility(mSceneHistoryPresenter.isCloseTips(this) ? View.GONE : View.VISIBLE);
    }

    private void loadData() {
        // mSceneInfo must be set before autoRefresh, because onRefreshBegin and onLoadMore read
        // its scene id; onCreate calls this after setListener so the refresh handler is already in
        // place.
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        mPtrNotificationDetail.autoRefresh();
    }

    private void setListener() {
        mBtnCloseTip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mSceneHistoryPresenter.closeTips(SceneHistoryActivity.this);
                // The close flag is stored through the presenter first, so later refreshes keep
                // the banner hidden.
                mLLHistoryTip.setVisibility(View.GONE);

            }
        });
        mPtrNotificationDetail.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRvContent, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mSceneHistoryPresenter.refreshHistory(mSceneInfo.getSceneId());
            }
        });

        mLMLNotificationDetail.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                mSceneHistoryPresenter.loadMore(mSceneInfo.getSceneId());
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before attachView below, which needs mSceneHistoryPresenter to be set.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secne_history_list);
        setBackBlackVisible();
        setTitle(R.string.common_scene_property_execution_history);
        // Attached before loadData starts the first refresh, so the presenter has a view to report
        // results to.
        mSceneHistoryPresenter.attachView(this);

        initView();
        setListener();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSceneHistoryPresenter.detachView();
    }

    /**
     * 刷新功能失败回调
     */
    @Override
    public void onRefreshFail() {
        // Ends the pull animation only if one is running, so a failure outside a refresh changes
        // nothing.
        if (mPtrNotificationDetail.isRefreshing()) {
            mPtrNotificationDetail.refreshComplete();
        }
    }


    /***
     * 查看更多任务失败回调
     */
    @Override
    public void onLoadFail(BaseResult baseResult) {
        // A null result is reported with status -2001; otherwise the result's own status and its
        // mapped error message reach the footer.
        mLMLNotificationDetail.loadMoreError(baseResult == null ? -2001 : baseResult.getStatus(), BLHttpErrCodeMsgUtils.errorMsg(baseResult));
    }

    @Override
    public void onLoadMoreData(List<SceneExecuteTaskInfo> historyList, boolean isLoadMore) {
        // Appends the page, even an empty one, to the rows already shown.
        mHistoryList.addAll(historyList);
        mSceneTimeListAdapter.notifyDataSetChanged();
        // The first argument is true when the page came back empty; isLoadMore is passed through
        // unchanged to the footer.
        mLMLNotificationDetail.loadMoreFinish(historyList.isEmpty(), isLoadMore);
    }

    /**
     * 刷新功能成功回调
     */
    @Override
    public void onRefreshData(List<SceneExecuteTaskInfo> historyList, boolean isLoadMore) {

        // An empty refresh hides the whole pull layout and the tip and shows the empty text;
        // mHistoryList is left as it was in this branch.
        if (historyList.isEmpty()) {
            mTvHistoryEmpty.setVisibility(View.VISIBLE);
            mLLHistoryTip.setVisibility(View.GONE);
            mPtrNotificationDetail.setVisibility(View.GONE);
            if (mPtrNotificationDetail.isRefreshing()) {
                mPtrNotificationDetail.refreshComplete();
            }
        } else {
            mTvHistoryEmpty.setVisibility(View.GONE);
            // The tip comes back only if it was not closed before.
            mLLHistoryTip.setVisibility(mSceneHistoryPresenter.isCloseTips(this) ? View.GONE : View.VISIBLE);
            mPtrNotificationDetail.setVisibility(View.VISIBLE);
            // Clear then addAll replaces the rows while keeping the list instance the adapter
            // holds.
            mHistoryList.clear();
            mHistoryList.addAll(historyList);
            mSceneTimeListAdapter.notifyDataSetChanged();
            // historyList.isEmpty() is always false in this branch, so the footer is told the page
            // was not empty.
            mLMLNotificationDetail.loadMoreFinish(historyList.isEmpty(), isLoadMore);

            if (mPtrNotificationDetail.isRefreshing()) {
                mPtrNotificationDetail.refreshComplete();
            }
        }
    }
}
