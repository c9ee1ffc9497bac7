package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

public interface ISceneListEditMvpView extends IProgressDialogMvpView {

    /** Every scene was saved in its new place. */
    void onSaveSuccess();

    void onSaveFail();
}
