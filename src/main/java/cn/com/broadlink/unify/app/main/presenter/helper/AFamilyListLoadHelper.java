package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Downloads the user's family list (the data layer also stores it) and hands it on: a user with
 * no family is sent to create one, otherwise familyDataListDownLoad gets the list. A failed
 * download hands on null.
 */
public abstract class AFamilyListLoadHelper {

    public BLFamilyDataManager mFamilyDataManager;

    public IBasePresenter mPresenter;

    public AFamilyListLoadHelper(BLFamilyDataManager familyDataManager) {
        mFamilyDataManager = familyDataManager;
    }

    /** The list downloaded, or null when the download failed. */
    public abstract void familyDataListDownLoad(List<BLFamilyInfo> familyInfos);

    /** The user belongs to no family. */
    public abstract void toCreateFamilyActivity();

    /** Whether the presenter that started the last load still has its view. */
    public boolean isViewAttached() {
        return mPresenter != null && mPresenter.isViewAttached();
    }

    /**
     * Loads the list; the dialog, when given, shows while it loads.
     */
    public void loadFamilyDataList(final BLProgressDialog progressDialog, IBasePresenter presenter) {
        mPresenter = presenter;
        DisposableObserver<BaseDataResult<DataFamilyList>> observer = new DisposableObserver<BaseDataResult<DataFamilyList>>() {
            @Override
            protected void onStart() {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BaseDataResult<DataFamilyList> result) {
                dismiss(progressDialog);
                if (result != null && result.isSuccess()) {
                    DataFamilyList data = result.dataInfo(DataFamilyList.class);
                    List<BLFamilyInfo> list = data != null ? data.getFamilyList() : null;
                    if (list == null || list.isEmpty()) {
                        toCreateFamilyActivity();
                    } else {
                        familyDataListDownLoad(list);
                    }
                } else {
                    familyDataListDownLoad(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismiss(progressDialog);
                familyDataListDownLoad(null);
            }

            @Override
            public void onComplete() {
            }
        };
        mFamilyDataManager.familyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        if (presenter != null) {
            presenter.addDisposable(observer);
        }
    }

    private void dismiss(BLProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
