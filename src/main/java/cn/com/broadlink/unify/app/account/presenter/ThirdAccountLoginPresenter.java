/*
 * Runs all three ways in through one private login chain: each builds its cloud request and hands
 * it to login, with the account to remember, or with null for a third-party token. On success the
 * result is cached on the io scheduler before the main thread sees it. The family list helper then
 * loads the account's families and picks home or family creation. A refusal dismisses the progress
 * dialog and shows the cloud's error, and a transport error shows the message for a null result.
 */
package cn.com.broadlink.unify.app.account.presenter;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.view.IThirdAccountLoginView;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Logs in on the current server by a third-party token, by a verification code, or by signing a
 * new account up; like the password login, the login is then cached with its host, the account's
 * families are loaded, and the view goes home (or to family creation when there is none).
 */
public class ThirdAccountLoginPresenter extends IBasePresenter<IThirdAccountLoginView> {

    public BLAccountService mAccountService;

    /**
     * An inner class, so its callbacks use this presenter's view and attachment state.
     */
    public FamilyListLoadHelper mFamilyListLoadHelper;

    public ThirdAccountLoginPresenter(BLFamilyDataManager familyDataManager, BLAccountService accountService) {
        mAccountService = accountService;
        mFamilyListLoadHelper = new FamilyListLoadHelper(familyDataManager);
    }

    /** thirdType is "google", "apple" or "wechat". */
    public void oauthLogin(String thirdType, String thirdId, String token) {
        // No account is passed, so a token login records no host and its login result is saved
        // without an account.
        login(null, mAccountService.oauthLogin(thirdType, thirdId, token));
    }

    public void fastLogin(String account, String vcode) {
        login(account, mAccountService.fastLogin(account, vcode));
    }

    public void signUp(String account, String password, String vcode, String countryCode) {
        login(account, mAccountService.register(account, password, vcode, countryCode));
    }

    private void login(final String account, Observable<BLLoginResult> task) {
        // Fetched only while a view is attached; without one the login still runs, but no dialog
        // is shown or dismissed.
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        task.doOnNext(new Consumer<BLLoginResult>() {
            @Override
            public void accept(BLLoginResult result) {
                // Cached off the main thread, as the password login does.
                if (result.succeed()) {
                    // A null or empty account skips the host record, so only code logins and
                    // sign-ups tie the account to the current host.
                    if (!TextUtils.isEmpty(account)) {
                        APPSettingConfig.info().setAccountHost(account, APPSettingConfig.info().getHost());
                    }
                    // Both calls are made inside the io callback, before the result is passed on
                    // to the main thread.
                    mAccountService.saveLoginResult(account, result);
                    mAccountService.queryUserPrivateData(result.getUserid());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLLoginResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BLLoginResult result) {
                // A success with no view attached falls through: the dialog is dismissed, no
                // families are loaded and no message appears.
                if (result.succeed() && isViewAttached()) {
                    // The dialog stays up while the families load; the loader dismisses it.
                    mFamilyListLoadHelper.loadFamilyDataList(progressDialog, ThirdAccountLoginPresenter.this);
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only a refusal shows an error, and the error is read from the result itself.
                if (!result.succeed()) {
                    BLHttpErrCodeMsgUtils.errorMsgShow(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public class FamilyListLoadHelper extends AFamilyListLoadHelper {

        public FamilyListLoadHelper(BLFamilyDataManager familyDataManager) {
            super(familyDataManager);
        }

        @Override
        public void familyDataListDownLoad(List<BLFamilyInfo> result) {
            // A null list means the download failed, so the user stays here with a network failure
            // toast; any non-null list goes home.
            if (!isViewAttached()) return;
            if (result != null) {
                getMvpView().toMainActivity();
            } else {
                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
            }
        }

        @Override
        public void toCreateFamilyActivity() {
            // Forwarded only while the view is attached, like the download result above.
            if (isViewAttached()) {
                getMvpView().toCreateFamilyActivity();
            }
        }
    }
}
