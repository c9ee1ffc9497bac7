package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.data.ResultGetAuthCode;

/**
 * A screen where another app asks the user to grant it access to the account.
 */
public interface IGoogleAppFlipMvpView extends IProgressDialogMvpView {

    /** The asking app gave no usable request. */
    void paramsError();

    /** No account is logged in here: log in first. */
    void toLoginActivity();

    /** The logged-in account, as its email or phone. */
    void onGetPhoneAndEmailSucc(String account);

    /** The cloud does not grant this app access. */
    void unSupportAuth();

    void authSuccess(ResultGetAuthCode result);
}
