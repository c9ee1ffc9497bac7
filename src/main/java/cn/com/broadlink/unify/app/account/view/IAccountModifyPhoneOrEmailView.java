package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * A screen that binds a new email or phone to the account with the code sent to it.
 */
public interface IAccountModifyPhoneOrEmailView extends IProgressDialogMvpView {

    void onModifySuccess();

    void onModifyFailed(BLBaseResult result);
}
