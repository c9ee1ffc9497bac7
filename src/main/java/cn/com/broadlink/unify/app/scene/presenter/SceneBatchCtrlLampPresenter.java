package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

/**
 * Presenter of batch lamp control in scenes; its dagger factory is its only caller.
 */
public class SceneBatchCtrlLampPresenter extends IBasePresenter<IBaseMvpView> {

    public BLSceneDataManager mSceneDataManager;

    public SceneBatchCtrlLampPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }
}
