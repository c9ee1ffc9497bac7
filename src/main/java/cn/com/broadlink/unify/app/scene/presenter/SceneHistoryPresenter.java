/*
 * Loads a scene's execution history page by page and tracks how much has been loaded, so the view
 * knows whether another page can be fetched. refreshHistory starts again at offset 0, and loadMore
 * continues from the count loaded so far. Both run the query on an IO thread and deliver data or
 * failure to the view on the main thread. A preference flag records whether the user has closed
 * the history tips.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.scene.view.ISceneHistoryMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamQueryHistory;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ResultSceneHistoryDetailList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SceneHistoryPresenter extends IBasePresenter<ISceneHistoryMvpView> {
    /**
     * Page size sent to the server with each history query.
     */
    public static final int MAX_STEP = 10;
    public static final String SCENE_HISTORY_TIPS = "SCENE_HISTORY_TIPS";
    /**
     * Number of history records loaded so far; loadMore uses it as the skip offset.
     */
    public int               mIndex = 0;
    /**
     * Total record count from the most recent successful response.
     */
    public int               mTatal = 0;
    public BLSceneDataManager mSceneDataManager;


    public SceneHistoryPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }

    /**
     * Returns false until closeTips has stored true under this key.
     */
    public boolean isCloseTips(Context context){
        return BLPreferencesUtils.getBoolean(context,SCENE_HISTORY_TIPS,false);
    }
    public void closeTips(Context context){
        BLPreferencesUtils.putBoolean(context,SCENE_HISTORY_TIPS,true);
    }

    public void refreshHistory(String sceneId) {
        loadData(sceneId, 0,false);
    }

    /**
     * For example, with a total of 25: a refresh loads 10 (index 10, more available), a load more
     * with skip 10 reaches 20, and the next with skip 20 gets 5, reaching 25, so the view is told
     * there is nothing more.
     */
    public void loadData(String sceneId, int offset, boolean refreshMore) {

        ParamQueryHistory paramQueryHistory = new ParamQueryHistory();
        paramQueryHistory.setSkip(offset);
        paramQueryHistory.setStep(MAX_STEP);
        paramQueryHistory.getSceneidlist().add(sceneId);
        mSceneDataManager.sceneHistoryList(paramQueryHistory).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultSceneHistoryDetailList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultSceneHistoryDetailList result) {
                        if (result.isSuccess()) {
                            mTatal = result.getTotal();
                            // A null detail list from the server is treated as an empty page, so
                            // the counts still update.
                            List<SceneExecuteTaskInfo> list = new ArrayList<>();
                            if (result.getScenedetail() != null)
                                list.addAll(result.getScenedetail());
                            if (isViewAttached()) {
                                if (refreshMore) {
                                    mIndex += list.size();
                                    getMvpView().onLoadMoreData(list, mIndex >= mTatal ? false: true);
                                } else {
                                    // A refresh replaces the data, so the index is reset to this
                                    // page's size instead of being added to.
                                    mIndex = list.size();
                                    getMvpView().onRefreshData(list, mIndex >= mTatal ? false: true);
                                }
                            }
                        } else {
                            if (isViewAttached()) {
                                if (refreshMore) {
                                    getMvpView().onLoadFail(result);
                                } else {
                                    getMvpView().onRefreshFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            if (refreshMore) {
                                // A load-more error passes null because there is no server result
                                // to show.
                                getMvpView().onLoadFail(null);
                            } else {
                                getMvpView().onRefreshFail();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadMore(String sceneId) {
        loadData(sceneId, mIndex, true);
    }


}
