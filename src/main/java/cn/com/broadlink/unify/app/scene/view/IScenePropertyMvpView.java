package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface IScenePropertyMvpView extends IBaseMvpView {

    BLProgressDialog saveProgressDialog();

    BLProgressDialog deleteProgressDialog();

    /** The changed scene was saved. */
    void onSaveSucc();

    /** The scene was deleted. */
    void onDelSucc();
}
