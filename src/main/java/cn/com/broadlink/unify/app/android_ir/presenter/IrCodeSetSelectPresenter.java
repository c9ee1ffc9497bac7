/*
 * Asks the IR code library for the code sets of a type and brand on an IO thread and hands the
 * answer to the attached view on the main thread. A successful answer that carries a list goes to
 * onCodeSetListLoaded; anything else, and any error in the stream, goes to onCodeSetListFailed.
 * Nothing is kept on the phone, so each call asks the library again.
 */
package cn.com.broadlink.unify.app.android_ir.presenter;

import cn.com.broadlink.unify.app.android_ir.view.IIrCodeSetSelectView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeManager;
import cn.com.broadlink.unify.libs.ircode.data.GetIrCodeSetListResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The code sets of a brand, from the IR code library.
 */
public class IrCodeSetSelectPresenter extends IBasePresenter<IIrCodeSetSelectView> {

    private final BLIRCodeManager mIRCodeManager;

    public IrCodeSetSelectPresenter(BLIRCodeManager irCodeManager) {
        mIRCodeManager = irCodeManager;
    }

    public void loadCodeSetList(int type, String brand) {
        addDisposable(mIRCodeManager.getCodeSetList(type, brand)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetIrCodeSetListResult>() {
                    @Override
                    public void accept(GetIrCodeSetListResult result) {
                        // The activity detaches in onDestroy, so an answer that arrives after that
                        // is dropped.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A successful answer without a list counts as a failure, so the view
                        // never gets a null list.
                        if (result.isSuccess() && result.codesets != null) {
                            getMvpView().onCodeSetListLoaded(result.codesets);
                        } else {
                            getMvpView().onCodeSetListFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error in the request or in its delivery looks to the user the same as a
                    // failed answer.
                    @Override
                    public void accept(Throwable throwable) {
                        if (isViewAttached()) {
                            getMvpView().onCodeSetListFailed();
                        }
                    }
                }));
    }
}
