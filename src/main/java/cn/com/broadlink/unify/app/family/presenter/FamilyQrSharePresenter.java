package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.app.family.view.IFamilyQrShareMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataQrCode;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FamilyQrSharePresenter extends IBasePresenter<IFamilyQrShareMvpView> {

    public BLFamilyDataManager   mBLFamilyDataManager;

    public FamilyQrSharePresenter(BLFamilyDataManager blFamilyDataManager) {
        mBLFamilyDataManager = blFamilyDataManager;
    }

    public void refreshQrCode(String familyId) {
        mBLFamilyDataManager.getFamilyQrCode(familyId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BaseDataResult<DataQrCode>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Lets the view show its loading state before the request runs.
                if (isViewAttached()) {
                    getMvpView().onStartRefreshQrCode();
                }
            }

            @Override
            public void onNext(BaseDataResult<DataQrCode> result) {
                if (isViewAttached()) {
                    if (result != null && result.isSuccess()) {
                        getMvpView().createQrCodeSuccess(new StringBuilder("family://")
                                                                 .append(result.dataInfo(DataQrCode.class)
                                                                                 .getQrcode())
                                                                 .toString());
                    }else{
                        getMvpView().createQrCodeSuccess(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getMvpView().createQrCodeSuccess(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
