/*
 * Pairs one scene record with the device items it drives, the shape each element of
 * DataSceneList.scenes takes.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

import java.util.List;

/**
 * A scene with its device commands, as the cloud stores it.
 */
public class SceneData {

    public BLSceneInfo scene;

    /**
     * Null unless set or filled from the answer; no empty list is made here, so check before
     * iterating.
     */
    public List<SceneDevItemInfo> devList;

    public BLSceneInfo getScene() {
        return scene;
    }

    public void setScene(BLSceneInfo scene) {
        this.scene = scene;
    }

    public List<SceneDevItemInfo> getDevList() {
        return devList;
    }

    public void setDevList(List<SceneDevItemInfo> devList) {
        this.devList = devList;
    }
}
