package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import java.util.List;

public interface ISceneListMvpView extends IBaseMvpView {

    /** The family's cached scenes. */
    void refreshSceneList(List<BLSceneInfo> sceneList);

    /** The state of a scene run changed. */
    void onExecuteChanged(String sceneId, SceneExecuteTaskInfo taskInfo);

    /** A scene run ended; succ when every command succeeded. */
    void onExecuteCompleted(String sceneId, boolean succ);

    BLProgressDialog showUpdateSceneDialog();

    void onUpdateSceneSucc(BLSceneInfo sceneInfo);

    void onUpdateSceneFail();
}
