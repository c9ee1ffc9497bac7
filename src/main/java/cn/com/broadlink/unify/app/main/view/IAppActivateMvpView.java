package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The outcome of activating the app with a code.
 */
public interface IAppActivateMvpView extends IProgressDialogMvpView {

    void onActivateSuccess();

    void onActivateFail(String msg);
}
