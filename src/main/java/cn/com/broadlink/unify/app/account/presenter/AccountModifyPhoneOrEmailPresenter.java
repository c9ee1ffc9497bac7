/*
 * Binds a new email or phone to the account with its code. modifyPhoneOrEmail runs the service
 * call on an io thread, answers on the main thread, and reports success or failure to
 * IAccountModifyPhoneOrEmailView. The view's progress dialog is taken when the call starts, shown
 * on subscribe and dismissed whichever way the call ends.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.view.IAccountModifyPhoneOrEmailView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds a new email or phone to the logged-in account with the code that was sent to it.
 */
public class AccountModifyPhoneOrEmailPresenter extends IBasePresenter<IAccountModifyPhoneOrEmailView> {

    public BLAccountService mAccountService;

    public AccountModifyPhoneOrEmailPresenter(BLAccountService accountService) {
        mAccountService = accountService;
    }

    public void modifyPhoneOrEmail(String account, String vcode) {
        // The dialog is taken once, and only if a view is attached now; with no view, the call
        // still runs without a dialog.
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        mAccountService.modifyPhoneOrEmail(account, vcode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLBaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered through addDisposable before the dialog
                        // shows.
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
                        // The dialog is dismissed even when the view is gone, so it does not stay
                        // on screen; only the view callback is skipped.
                        if (isViewAttached()) {
                            if (result.succeed()) {
                                getMvpView().onModifySuccess();
                            } else {
                                getMvpView().onModifyFailed(result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (isViewAttached()) {
                            // A thrown error carries no server result, so the view gets null,
                            // while a refused answer in onNext passes the result itself.
                            getMvpView().onModifyFailed(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
