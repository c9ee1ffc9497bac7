package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.app.account.view.IDestroyAccountVerifyCodeView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Has verification codes sent (to bind an email, sign up, reset the password, destroy the account)
 * and checks the code for destroying the account. The progress dialog is the view's, or the one
 * the caller hands in.
 */
public class AccountSendVerifyCodePresenter extends IBasePresenter<IAccountVerifyCodeView> {

    public BLAccountService mAccountService;

    public AccountSendVerifyCodePresenter(BLAccountService accountService) {
        mAccountService = accountService;
    }

    /** A code to the email that is to be bound to the logged-in account. */
    public void sendModifyVCode(String email) {
        send(email, BLAccount.VCODE_MODIFY, isViewAttached() ? getMvpView().progressDialog() : null);
    }

    /** A code to the email or phone that is to be signed up. */
    public void sendRegVCode(String account) {
        send(account, BLAccount.VCODE_REGISTER, isViewAttached() ? getMvpView().progressDialog() : null);
    }

    /** A code to the account whose password is forgotten. */
    public void sendRetrieveVCode(String account) {
        send(account, BLAccount.VCODE_RETRIEVE, isViewAttached() ? getMvpView().progressDialog() : null);
    }

    /** A code to the logged-in account's email or phone, for destroying the account. */
    public void sendDestoryRegVcode(String account, BLProgressDialog progressDialog) {
        send(account, BLAccount.VCODE_DESTROY, progressDialog);
    }

    /** Checks the code for destroying the account; a wrong code is shown as an error tip. */
    public void checkVerifyCode(String account, String vcode, final BLProgressDialog progressDialog) {
        run(mAccountService.checkVCode(account, BLAccount.VCODE_DESTROY, vcode), progressDialog, new ResultListener() {
            @Override
            public void onResult(BLBaseResult result) {
                if (!(getMvpView() instanceof IDestroyAccountVerifyCodeView)) {
                    return;
                }
                IDestroyAccountVerifyCodeView view = (IDestroyAccountVerifyCodeView) getMvpView();
                if (result.succeed()) {
                    view.checkVodeSucc();
                } else {
                    view.showErrorTip(BLHttpErrCodeMsgUtils.errorMsg(result));
                }
            }
        });
    }

    protected void send(String account, String purpose, BLProgressDialog progressDialog) {
        run(mAccountService.sendVCode(account, purpose), progressDialog, new ResultListener() {
            @Override
            public void onResult(BLBaseResult result) {
                if (result.succeed()) {
                    getMvpView().onVCodeSendSucc(result);
                } else {
                    getMvpView().onVCodeSendFailed(result);
                }
            }
        });
    }

    /**
     * Runs the call off the main thread with the dialog shown; the dialog is dismissed before the
     * listener gets the answer (a network error when the call failed), and only while a view is
     * attached.
     */
    private void run(Observable<BLBaseResult> task, final BLProgressDialog progressDialog, final ResultListener listener) {
        task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLBaseResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BLBaseResult result) {
                finish(result);
            }

            @Override
            public void onError(Throwable e) {
                finish(new BLBaseResult(BLAccount.ERR_NETWORK, String.valueOf(e)));
            }

            @Override
            public void onComplete() {
            }

            private void finish(BLBaseResult result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (isViewAttached()) {
                    listener.onResult(result);
                }
            }
        });
    }

    private interface ResultListener {
        void onResult(BLBaseResult result);
    }
}
