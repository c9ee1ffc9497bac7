/*
 * Sets a new password by one of two paths, a change with the old password or a reset with the
 * account and a code. Both go through submit, which runs the call on an io thread and answers on
 * the main thread. The view must first approve the new password's format; if it refuses, or no
 * view is attached, nothing is sent. The view's progress dialog spans the call, and the answer
 * goes to one of three view callbacks.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.view.IAccountModifyPwdView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sets a new password: changed with the old one, or reset with a code sent to the account. The new
 * password must keep the rule the view checks; nothing is sent otherwise.
 */
public class AccountModifyPwdPresenter extends IBasePresenter<IAccountModifyPwdView> {

    /**
     * The status of a refused answer that onNext sends to oldPasswordError.
     */
    public static final int ERR_PASSWORD = -1006;

    public BLAccountService mAccountService;

    public AccountModifyPwdPresenter(BLAccountService accountService) {
        mAccountService = accountService;
    }

    public void modifyPassword(String oldPassword, String newPassword) {
        // A detached view stops the call before the format check, so checkNewPasswordFormat is
        // only ever called on an attached view.
        if (isViewAttached() && getMvpView().checkNewPasswordFormat()) {
            submit(mAccountService.modifyPassword(oldPassword, newPassword));
        }
    }

    public void retrievePassword(String account, String vcode, String newPassword) {
        if (isViewAttached() && getMvpView().checkNewPasswordFormat()) {
            // submit maps statuses the same way for both calls, so a reset answer with status
            // -1006 also goes to oldPasswordError.
            submit(mAccountService.retrievePassword(account, vcode, newPassword));
        }
    }

    /** A wrong old password (-1006) goes to oldPasswordError, any other failure to onModifyPasswordFailed. */
    private void submit(Observable<BLBaseResult> task) {
        // There is no attachment check here: both callers have just made it, and calling submit
        // requires it.
        final BLProgressDialog progressDialog = getMvpView().progressDialog();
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
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The dialog is dismissed before this check, so it closes even when the view is
                // gone.
                if (!isViewAttached()) {
                    return;
                }
                // For example, status -1006 goes to oldPasswordError, and any other refused
                // status, say -1, goes to onModifyPasswordFailed with the result.
                if (result.succeed()) {
                    getMvpView().onModifyPasswordSuccess();
                } else if (result.getStatus() == ERR_PASSWORD) {
                    getMvpView().oldPasswordError(result);
                } else {
                    getMvpView().onModifyPasswordFailed(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (isViewAttached()) {
                    // A thrown error has no result, so the failure callback gets null.
                    getMvpView().onModifyPasswordFailed(null);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
