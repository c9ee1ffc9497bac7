package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * A screen that has a verification code sent to an email or phone.
 */
public interface IAccountVerifyCodeView extends IProgressDialogMvpView {

    void onVCodeSendSucc(BLBaseResult result);

    void onVCodeSendFailed(BLBaseResult result);
}
