package cn.com.broadlink.unify.app.account.view;

/**
 * The code step of destroying the account: the code is sent, then checked.
 */
public interface IDestroyAccountVerifyCodeView extends IAccountVerifyCodeView {

    void showErrorTip(String msg);

    /** The code is right. */
    void checkVodeSucc();
}
