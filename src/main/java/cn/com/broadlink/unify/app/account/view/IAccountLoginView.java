package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The login screen as its presenter sees it.
 */
public interface IAccountLoginView extends IProgressDialogMvpView {

    /** The password was wrong several times in a row: offer to reset it. */
    void loginErrorTooManyTimes();

    /** Logged in and the account's families are stored: go home. */
    void toMainActivity();

    /** Logged in, but the account has no family yet: create one. */
    void toCreateFamilyActivity();
}
