/*
 * Fetches the product category list from the cloud and hands it to the attached
 * ISelectCategoryView. getCategoryList picks a country code and asks IProductService for that
 * country's categories on an io thread. The answer is delivered on the main thread: a successful
 * result goes to loadCategorySuccess, while a null result, a failed result or an error goes to
 * loadCategoryFail. The subscription is registered with the base presenter through addDisposable.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.app.product.view.ISelectCategoryView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetCategoryResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetCategoryList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the product categories of the country the products are sold in: the configured default
 * country, else the current family's.
 */
public class SelectCategoryPresenter extends IBasePresenter<ISelectCategoryView> {

    public SelectCategoryPresenter() {
    }

    public void getCategoryList() {
        String countryCode = AppFunctionConfigs.defaultCountryCode;
        // The configured default wins whenever it is non-empty. The family's code is read only
        // otherwise, and only when a current family exists; with neither, the request goes out
        // with the empty or null default.
        if (TextUtils.isEmpty(countryCode) && BLFamilyCacheHelper.curtFamilyInfo() != null) {
            countryCode = BLFamilyCacheHelper.curtFamilyInfo().getCountryCode();
        }
        IProductService.Creater.newService(false).productCategoryList(countryCode, new ParamGetCategoryList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCategoryResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(GetCategoryResult result) {
                        // Results that arrive after the view has detached are dropped, so a screen
                        // that is gone is never called.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (result != null && result.isSuccess()) {
                            getMvpView().loadCategorySuccess(result.getCategorylist());
                        } else {
                            getMvpView().loadCategoryFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().loadCategoryFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
