package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * A screen that sets a new password (changed with the old one, or reset with a code).
 */
public interface IAccountModifyPwdView extends IProgressDialogMvpView {

    /** Whether the new password keeps the password rule; the screen shows the rule when not. */
    boolean checkNewPasswordFormat();

    void oldPasswordError(BLBaseResult result);

    void onModifyPasswordSuccess();

    void onModifyPasswordFailed(BLBaseResult result);
}
