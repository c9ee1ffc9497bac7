/*
 * Builds a BLFamilyInfo from the name and the area codes, creates it through BLFamilyDataManager
 * on the io scheduler and handles the answer on the main thread. While the call runs, the view's
 * progress dialog is shown; it is dismissed on completion or error. On success with a view still
 * attached, it starts caching the place's weather when that feature is on. It then calls
 * crateFamilySuccess with the same familyInfo object that was sent.
 */
package cn.com.broadlink.unify.app.family.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.view.IFamilyCreateMvpView;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Creates a family at a chosen place. A family created without a name (the first one, right after
 * login) gets the default family name. With the weather feature on, the place is also the
 * family's weather place, and the weather found there is cached for the new family.
 */
public class FamilyCreatePresenter extends IBasePresenter<IFamilyCreateMvpView> {

    public BLFamilyDataManager mFamilyDataManager;
    public BLWeatherManager    mWeatherManager;

    public FamilyCreatePresenter(BLFamilyDataManager familyDataManager, BLWeatherManager weatherManager) {
        mFamilyDataManager = familyDataManager;
        mWeatherManager = weatherManager;
    }

    public void createFamily(String name, String countryCode, String provinceCode, String cityCode) {
        final BLFamilyInfo familyInfo = new BLFamilyInfo();
        // TextUtils.isEmpty is true for both null and "", so either gives the default family name;
        // a name made only of spaces is kept as given.
        familyInfo.setName(TextUtils.isEmpty(name) ? BLMultiResourceFactory.text(R.string.common_homeset_default_family_name) : name);
        familyInfo.setCountryCode(countryCode);
        familyInfo.setProvinceCode(provinceCode);
        familyInfo.setCityCode(cityCode);
        // The weather place copies the area codes. The country is always set, but province and
        // city only when non-empty, so with provinceCode "" and cityCode null the weather holds
        // only the country.
        if (AppFunctionConfigs.weather) {
            BLFamilyExtendInfo.Weather weather = new BLFamilyExtendInfo.Weather();
            weather.setCountry(countryCode);
            if (!TextUtils.isEmpty(provinceCode)) {
                weather.setProvince(provinceCode);
            }
            if (!TextUtils.isEmpty(cityCode)) {
                weather.setCity(cityCode);
            }
            familyInfo.getExtendInfo().setWeather(weather);
        }

        // familyInfo is final so the observer can hand the same object to cacheWeather and
        // crateFamilySuccess.
        mFamilyDataManager.createFamily(familyInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<BLFamilyInfo>>() {

                    // Evaluated when the observer is built, before subscribe runs. It is null when
                    // no view is attached at that moment, and every use checks for null.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shown from onSubscribe, which RxJava calls on the subscribing thread
                        // before the io work starts.
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult<BLFamilyInfo> result) {
                        // createFamily has written the new id into familyInfo and stored it.
                        if (result != null && result.isSuccess() && isViewAttached()) {
                            // A null or failed result, or a detached view, gets no callback beyond
                            // the dialog closing. Weather caching starts before success is
                            // reported but finishes later on its own, and its outcome never
                            // affects this result.
                            if (AppFunctionConfigs.weather) {
                                cacheWeather(familyInfo);
                            }
                            getMvpView().crateFamilySuccess(familyInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only dismiss the dialog, by reusing onComplete; the view gets no
                        // failure callback.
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

    /**
     * Caches the weather of the family's place; a place without weather caches none.
     */
    private void cacheWeather(final BLFamilyInfo familyInfo) {
        // Uses the family's own area codes, empty ones included, rather than the weather object's.
        mWeatherManager.getWeather(familyInfo.getCountryCode(), familyInfo.getProvinceCode(), familyInfo.getCityCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetWeatherResult>() {
                    @Override
                    public void onNext(GetWeatherResult result) {
                        // A null or failed result caches null for the family, the same as an
                        // error.
                        WeatherCacheHelper.getInstance().cacheWeather(familyInfo,
                                result != null && result.isSuccess() ? result.getWeather() : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors cache null instead of being passed on.
                        WeatherCacheHelper.getInstance().cacheWeather(familyInfo, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
