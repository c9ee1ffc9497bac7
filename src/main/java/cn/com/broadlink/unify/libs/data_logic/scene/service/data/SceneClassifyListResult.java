/*
 * Wraps the cloud's answer to a category list query in a BaseResult; each entry's id matches a
 * scene's typeId.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.List;

/**
 * The scene categories the cloud offers.
 */
public class SceneClassifyListResult extends BaseResult {

    /**
     * Null when the answer holds no list, since nothing initializes it.
     */
    public List<SceneClassifyInfo> sceneclassifylist;

    public List<SceneClassifyInfo> getSceneclassifylist() {
        return sceneclassifylist;
    }

    public void setSceneclassifylist(List<SceneClassifyInfo> sceneclassifylist) {
        this.sceneclassifylist = sceneclassifylist;
    }
}
