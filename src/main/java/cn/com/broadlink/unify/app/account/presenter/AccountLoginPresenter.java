/*
 * Drives account login. loginIn tries the account's ordered server list on a background thread,
 * switching the SDK to each candidate host until one gives a definite answer, and login wraps that
 * in a 10-second timeout and delivers the result on the main thread to an observer built by
 * genObserver. On success the presenter loads the family list through FamilyListLoadHelper, whose
 * callbacks send the view to the main or family-creation screen. On failure it shows an error and
 * counts -1006 errors across attempts in mLoginErrorCount, so it can tell the view when too many
 * have occurred.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.view.IAccountLoginView;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyListLoadHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class AccountLoginPresenter extends IBasePresenter<IAccountLoginView> {

    public FamilyListLoadHelper mFamilyDataLoadingHelper;

    public BLAccountService mIAccountService;

    public AccountLoginPresenter(BLFamilyDataManager familyDataManager, BLAccountService accountService) {
        this.mFamilyDataLoadingHelper = new FamilyListLoadHelper(familyDataManager);
        this.mIAccountService = accountService;
    }

    private Observer<BLLoginResult> genObserver() {
        return new Observer<BLLoginResult>() {
            // Captured once per login attempt and null when no view is attached, so every use is
            // guarded.
            public BLProgressDialog progressDialog = (isViewAttached()) ? getMvpView().progressDialog() : null;

            @Override
            public void onSubscribe(Disposable disposable) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BLLoginResult loginResult) {
                if (!isViewAttached()) return;
                if (loginResult != null && loginResult.succeed()) {
                    // The dialog is left open and handed, together with this presenter, to the
                    // family-list loader, which carries on the flow.
                    mFamilyDataLoadingHelper.loadFamilyDataList(progressDialog, AccountLoginPresenter.this);
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // With MAX_LOGIN_ERROR_TIMES at 2, the first two -1006 results raise the count
                    // to 1 and then 2 and show the normal message. The third finds 2 >= 2, resets
                    // the count to 0 and calls loginErrorTooManyTimes. Other results leave the
                    // count unchanged.
                    if (loginResult != null && loginResult.getError() == -1006 && mLoginErrorCount >= MAX_LOGIN_ERROR_TIMES) {
                        mLoginErrorCount = 0;
                        getMvpView().loginErrorTooManyTimes();
                    } else {
                        if (loginResult != null && loginResult.getError() == -1006) {
                            mLoginErrorCount++;
                        }

                        if (loginResult != null && loginResult.getError() == -1036) {
                            // -1036 gets its own localized toast, and every other failure,
                            // including a null result, goes to the shared error-code display.
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_1036_login_frequent));
                        } else {
                            BLHttpErrCodeMsgUtils.errorMsgShow(loginResult);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable exception) {
                if (!isViewAttached()) return;
                // Thrown errors, including the timeout set in login, show the generic message for
                // a null result and then close the dialog.
                BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Kept across login calls on this presenter, and only the too-many-times branch resets it.
     */
    public int mLoginErrorCount = 0;

    public static final int MAX_LOGIN_ERROR_TIMES = 2;

    private Observable<BLLoginResult> loginIn(final String account, final String password) {
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() {
                BLLoginResult loginResult = null;
                List<APPServerInfo> checkInfos = AppServiceManager.getInstance().getOrderServerList(account);
                // try each server in order; statuses -1008 and -1054 move on to the next one
                loop:
                for (APPServerInfo info : checkInfos) {
                    // A server other than the current AppServiceFactory.HSOT host is committed to
                    // the app settings with its default country code, and the SDK is restarted, so
                    // the following BLAccount.login goes to that server.
                    if (!info.getHost().equals(AppServiceFactory.HSOT)) {
                        APPSettingConfig.info().commmint(info.getHost(), info.getDefaultCountryCode());
                        ((UnifyApplication) BLAppUtils.getApp()).restartBLSdk();
                    }
                    loginResult = BLAccount.login(account, password);
                    // A null result also moves on. If every server is skipped, or the list is
                    // empty, the last value, possibly null, is returned, and RxJava 2 reports a
                    // null from fromCallable as an error to onError.
                    if (loginResult == null) {
                        continue loop;
                    }
                    if (loginResult.getStatus() == -1008 || loginResult.getStatus() == -1054) {
                        continue loop;
                    }
                    // Success records which host served this account, stores the login result and
                    // requests the user's private data, all on the io thread before the result is
                    // emitted.
                    if (loginResult.succeed()) {
                        APPSettingConfig.info().setAccountHost(account, info.getHost());
                        mIAccountService.saveLoginResult(account, loginResult);
                        mIAccountService.queryUserPrivateData(loginResult.getUserid());
                    }
                    // Any other definite result, success or failure, ends the search with the
                    // current server left committed in the settings.
                    return loginResult;
                }
                return loginResult;
            }
        });
    }

    public void login(String account, String password) {
        // The 10-second timeout covers the whole server loop, SDK restarts included, and exceeding
        // it reaches onError.
        loginIn(account, password).timeout(10000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(genObserver());
    }

    public boolean tryLocalLogin() {
        return mIAccountService.localLogin();
    }

    /**
     * A non-static inner class, so its callbacks can check and reach this presenter's view; both
     * do nothing once the view is detached.
     */
    public class FamilyListLoadHelper extends AFamilyListLoadHelper {
        public FamilyListLoadHelper(BLFamilyDataManager familyDataManager) {
            super(familyDataManager);
        }

        @Override
        public void familyDataListDownLoad(List<BLFamilyInfo> result) {
            if (!isViewAttached()) return;
            // A null list counts as a download failure and only shows a network-failure toast.
            if (result != null) {
                getMvpView().toMainActivity();
            } else {
                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
            }
        }

        @Override
        public void toCreateFamilyActivity() {
            if (isViewAttached()) {
                getMvpView().toCreateFamilyActivity();
            }
        }
    }

}
