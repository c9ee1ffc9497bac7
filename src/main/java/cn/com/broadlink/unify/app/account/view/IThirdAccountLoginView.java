package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * A screen that logs in (by third-party token, verification code or sign-up) and then leaves for
 * home or for family creation.
 */
public interface IThirdAccountLoginView extends IProgressDialogMvpView {

    void toMainActivity();

    void toCreateFamilyActivity();
}
