/*
 * Runs the account deletion as one chain: the family data is deleted on the io scheduler, and only
 * its success starts the account deletion with the same account and code. Each step is recorded in
 * mStep and reported to an attached view, so an error can be matched to the step that was running
 * when it came. Results are handled on the main thread, and nothing is sent to a view that has
 * gone.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.account.view.IDestoryAccountView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Destroys the account in two cloud steps, both with the code sent for it: first all its family
 * data (the families it manages go, it leaves the others), then the account itself. The view
 * follows the steps; a failed step ends the task.
 */
public class DestoryAccountPresenter extends IBasePresenter<IDestoryAccountView> {

    /**
     * Step numbers reach the view in rising order; FINISH and DONE are reported back to back once
     * the account is gone.
     */
    public static final int STEP_FAMILY = 0;
    public static final int STEP_ACCOUNT = 1;
    public static final int STEP_FINISH = 2;
    public static final int STEP_DONE = 3;

    public BLFamilyDataManager mFamilyDataManager;

    public BLAccountService mAccountService;

    /** The step running now. */
    public int mStep;

    public DestoryAccountPresenter(BLFamilyDataManager familyDataManager, BLAccountService accountService) {
        mFamilyDataManager = familyDataManager;
        mAccountService = accountService;
    }

    public void deleteAccountTask(final String account, final String vcode) {
        step(STEP_FAMILY);
        mFamilyDataManager.deleteAllFamilyData(account, vcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<BaseResult, ObservableSource<BLBaseResult>>() {
                    @Override
                    public ObservableSource<BLBaseResult> apply(BaseResult result) {
                        // Throwing turns a refused family deletion into onError while mStep still
                        // holds STEP_FAMILY, so the view gets destoryFail(0) and the account
                        // request is never made.
                        if (!result.isSuccess()) {
                            throw new IllegalStateException("family data not deleted: " + result.getStatus());
                        }
                        // This runs on the main thread, because of the observeOn above the
                        // flatMap, so the view is updated on the UI thread.
                        step(STEP_ACCOUNT);
                        return mAccountService.destroyAccount(account, vcode).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLBaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BLBaseResult result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A refused account deletion is reported as step 1 directly; mStep already
                        // holds 1 here.
                        if (!result.succeed()) {
                            getMvpView().destoryFail(STEP_ACCOUNT);
                            return;
                        }
                        step(STEP_FINISH);
                        step(STEP_DONE);
                        getMvpView().destorySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        BLLogUtils.e("DestoryAccountPresenter", "destroy account", e);
                        if (isViewAttached()) {
                            // mStep tells which request failed: an error in the family call gives
                            // 0, and one in the account call gives 1, because step(STEP_ACCOUNT)
                            // ran before that call was made.
                            getMvpView().destoryFail(mStep);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void step(int step) {
        mStep = step;
        if (isViewAttached()) {
            getMvpView().onDestoryStep(step);
        }
    }
}
