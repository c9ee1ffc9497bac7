/*
 * Drives the screen on which another app is granted this account. initData sends a user with no
 * login to log in first, requestUserInfo shows the account as its email or else its phone, and
 * authCode asks the cloud for the grant. Both requests run on the io scheduler and report on the
 * main thread, and a reply that comes after the view has gone is dropped. A progress dialog, when
 * the view supplies one, covers only the grant request and is dismissed when its answer or its
 * error arrives.
 */
package cn.com.broadlink.unify.app.account.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.common.AccountOauthService;
import cn.com.broadlink.unify.app.account.view.IGoogleAppFlipMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.account.data.ResultGetAuthCode;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Grants another app access to the logged-in account. Without a login the user logs in first;
 * the account is shown by its email (or phone); the cloud hands out the code or token.
 */
public class AppFlipPresenter extends IBasePresenter<IGoogleAppFlipMvpView> {

    /**
     * Made by the presenter itself rather than passed in; in this class it serves only the email
     * and phone lookup.
     */
    public BLAccountService mAccountService = new BLAccountService();

    /** The asking app's intent: without a login here, the user is sent to log in first. */
    public void initData(Intent intent) {
        // With no view attached nothing happens, so a detached screen is never redirected, even
        // without a login.
        if (isViewAttached() && !BLAccountCacheHelper.userInfo().isLogin()) {
            getMvpView().toLoginActivity();
        }
    }

    /** Shows which account is granted, once one is logged in. */
    public void requestUserInfo() {
        // Without a login there is no account to look up, so no request is made and the view keeps
        // what it shows.
        if (!BLAccountCacheHelper.userInfo().isLogin()) {
            return;
        }
        addDisposable(mAccountService.getUserPhoneAndEmail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BLGetUserPhoneAndEmailResult>() {
                    @Override
                    public void accept(BLGetUserPhoneAndEmailResult result) {
                        // A failed lookup is silent: no name is shown and no error message
                        // appears.
                        if (isViewAttached() && result.succeed()) {
                            // An empty email falls back to the phone, so an account with both an
                            // email and a phone is shown by its email, and one with an empty email
                            // is shown by its phone.
                            getMvpView().onGetPhoneAndEmailSucc(TextUtils.isEmpty(result.getEmail()) ? result.getPhone() : result.getEmail());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // There is no result to read the error from, so null is passed in its
                        // place.
                        BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                    }
                }));
    }

    /**
     * Asks the cloud to grant the app; a request without client id or redirect URI is refused
     * here, one the cloud refuses ends as not supported.
     */
    public void authCode(String responseType, String clientId, String redirectUri) {
        // Checked before any dialog is fetched or any request is built, so such a request never
        // reaches the cloud.
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(redirectUri)) {
            getMvpView().paramsError();
            return;
        }
        // Taken before subscribing; it may be null, and every use below allows for that.
        final BLProgressDialog progressDialog = getMvpView().progressDialog();
        AccountOauthService.Creater.newService().authCode(responseType, clientId, redirectUri)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<ResultGetAuthCode>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Showing the dialog in onSubscribe makes it appear as the request starts,
                        // before any answer.
                        addDisposable(d);
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult<ResultGetAuthCode> result) {
                        // Dismissed before the view check, so the dialog is closed even when the
                        // screen has gone.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // A success flag with no data counts as a refusal, like any failure the
                        // cloud reports in the body; both end in unSupportAuth.
                        if (result.isSuccess() && result.getData() != null) {
                            getMvpView().authSuccess(result.dataInfo(ResultGetAuthCode.class));
                        } else {
                            getMvpView().unSupportAuth();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // A network error shows a message instead of unSupportAuth, so the view is
                        // not told the app was refused.
                        BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
