package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

import java.util.List;

public interface ISceneEditMvpView extends IBaseMvpView {

    /** The scene and its commands, as they stand now. */
    void refreshSceneData(BLSceneInfo sceneInfo, List<SceneDevItemInfo> list);

    BLProgressDialog saveSceneProgressDialog();

    void saveSceneSuccess();

    void saveSceneFail();

    /** Picks the device command at index, or a new one for a negative index. */
    void selectDev(int index);
}
