package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

/**
 * Has the code sent that logs an account in without its password.
 */
public class AccountFastVeriCodePresenter extends AccountSendVerifyCodePresenter {

    public AccountFastVeriCodePresenter(BLAccountService accountService) {
        super(accountService);
    }

    public void sendFastLoginVCode(String account) {
        send(account, BLAccount.VCODE_LOGIN, isViewAttached() ? getMvpView().progressDialog() : null);
    }
}
