package cn.com.broadlink.unify.libs.data_logic.scene.data;

import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import java.util.List;

/**
 * EventBus message: the family's scene list was synced. status 0 means the list is the fresh one;
 * any other status means the sync failed (the list is then null).
 */
public class MessageSceneListInfo {

    public List<BLSceneInfo> sceneList;

    public int status;

    public MessageSceneListInfo(List<BLSceneInfo> sceneList, int status) {
        this.sceneList = sceneList;
        this.status = status;
    }

    public List<BLSceneInfo> getSceneList() {
        return sceneList;
    }

    public int getStatus() {
        return status;
    }
}
