/*
 * Carries one page of a scene run-history query: the runs in scenedetail and the count of all runs
 * in total, on top of whatever BaseResult carries.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;

import java.util.List;

/**
 * One page of scene runs, newest first, and the number of runs in all.
 */
public class ResultSceneHistoryDetailList extends BaseResult {

    /**
     * Counts every run, not just this page, so it can exceed scenedetail's size; e.g. skip 20,
     * step 10 and total 25 leave a last page of 5 runs.
     */
    public int total;

    /**
     * No initializer, so this stays null when the answer has no list.
     */
    public List<SceneExecuteTaskInfo> scenedetail;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SceneExecuteTaskInfo> getScenedetail() {
        return scenedetail;
    }

    public void setScenedetail(List<SceneExecuteTaskInfo> scenedetail) {
        this.scenedetail = scenedetail;
    }
}
