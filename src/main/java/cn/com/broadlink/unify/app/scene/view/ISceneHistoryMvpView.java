package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;

import java.util.List;

public interface ISceneHistoryMvpView extends IBaseMvpView {

    /** The first page; hasMore when more runs remain. */
    void onRefreshData(List<SceneExecuteTaskInfo> historyList, boolean hasMore);

    /** The next page; hasMore when more runs remain. */
    void onLoadMoreData(List<SceneExecuteTaskInfo> historyList, boolean hasMore);

    void onRefreshFail();

    /** Loading the next page failed; result is null when the cloud could not be reached. */
    void onLoadFail(BaseResult result);
}
