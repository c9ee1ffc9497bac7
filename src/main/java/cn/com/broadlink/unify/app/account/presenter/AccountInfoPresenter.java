/*
 * Presents the signed-in account's profile by fetching user info, phone and email, and third-party
 * binding info, and by uploading a new avatar. Each call goes through BLAccountService as an
 * RxJava stream that runs on the io scheduler and is observed on the Android main thread, and
 * results go back to the attached IAccountInfoView. Every subscription is handed to addDisposable
 * on subscribe. The binding query and the avatar upload show the view's progress dialog while they
 * run, and getUserInfo also writes the returned icon path and nickname into BLAccountCacheHelper
 * before it notifies the view.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.view.IAccountInfoView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountInfoPresenter extends IBasePresenter<IAccountInfoView> {

    public BLAccountService mIAccountService;

    public AccountInfoPresenter(BLAccountService accountService) {
        this.mIAccountService = accountService;
    }

    /**
     * Queries a one-element list holding only the cached current user's id, read from
     * BLAccountCacheHelper.userInfo() without a null check.
     */
    public void getUserInfo() {
        List<String> userIds = new ArrayList<>();
        userIds.add(BLAccountCacheHelper.userInfo().getUserId());
        mIAccountService.getUserInfo(userIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLGetUserInfoResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(BLGetUserInfoResult userInfoResult) {
                if (userInfoResult != null) {
                    // Success needs both the succeed() flag and a non-empty info list, and only
                    // the first entry is used, since the request carried a single id.
                    if (userInfoResult.succeed() && userInfoResult.getInfo() != null && userInfoResult.getInfo().size() > 0) {
                        BLGetUserInfoResult.UserInfo userInfo = userInfoResult.getInfo().get(0);
                        BLAccountCacheHelper.userInfo().setUserIconPath(userInfo.getIcon());
                        BLAccountCacheHelper.userInfo().setUserNickName(userInfo.getNickname());
                        getMvpView().onGetUserInfoSucc();
                    } else if (userInfoResult.getError() == -1008) {
                        // login session is no longer valid
                        getMvpView().loginSessionInval();
                    } else {
                        // Any other failure, including a null result below, is routed to this
                        // observer's own onError, so the view gets the same onGetInfoError
                        // callback as for a thrown exception.
                        onError(null);
                    }
                } else {
                    onError(null);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                getMvpView().onGetInfoError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getUserPhoneAndEmail() {
        mIAccountService.getUserPhoneAndEmail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLGetUserPhoneAndEmailResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(BLGetUserPhoneAndEmailResult getUserPhoneAndEmailResult) {
                // The result is passed on without a null or succeed() check, so the view decides
                // whether it worked.
                getMvpView().onGetPhoneAndEmailSucc(getUserPhoneAndEmailResult);
            }

            @Override
            public void onError(Throwable throwable) {
                getMvpView().onGetInfoError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getUserThreePartyInfo() {
        mIAccountService.queryOauthBindInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLBindInfoResult>() {
                    // Fetched once when the observer is built, before subscription; it may be
                    // null, hence the checks before show and dismiss.
                    public BLProgressDialog progressDialog = getMvpView().progressDialog();
        @Override
        public void onSubscribe(Disposable disposable) {
            addDisposable(disposable);
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        public void onNext(BLBindInfoResult result) {
            getMvpView().getUserThreePartyInfoResult(result);

        }

        @Override
        public void onError(Throwable exception) {
            // A failure only closes the dialog through onComplete, and the view gets no result
            // callback in that case.
            onComplete();
        }

        @Override
        public void onComplete() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    });
    }

    public void updateUserIcon(String fileUrl) {
        // fileUrl is used as a local file path, and the File is handed to the upload as is.
        File file = new File(fileUrl);
        mIAccountService.modifyUserIcon(file).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLModifyUserIconResult>() {
            public BLProgressDialog progressDialog = getMvpView().progressDialog();

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BLModifyUserIconResult modifyUserIconResult) {
                getMvpView().onModifyUserIconResult(modifyUserIconResult);
            }

            @Override
            public void onError(Throwable throwable) {
                // Closes the dialog first and then reports failure as a null result, so
                // onModifyUserIconResult must accept null.
                onComplete();
                getMvpView().onModifyUserIconResult(null);
            }

            @Override
            public void onComplete() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
