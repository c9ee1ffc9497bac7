/*
 * Presenter that edits a family's address, daylight-saving flag or name and then saves the family
 * through BLFamilyDataManager.modifyFamily. Each of the three edit methods changes the passed
 * BLFamilyInfo in place and then reaches the private editInfo, which does the save and reports
 * success to the attached view. An address change with the weather feature turned on also looks up
 * the weather for the new location and caches the result, or null, before saving. That lookup can
 * stop to ask the user for confirmation first. All callbacks run on the main thread and check that
 * the view is still attached before they touch it.
 */
package cn.com.broadlink.unify.app.family.presenter;

import android.text.TextUtils;
import android.widget.Button;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.view.IFamilyInfoModifyMvpView;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import app.common.route.util.RouteNavigator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class FamilyInfoModifyPresenter extends IBasePresenter<IFamilyInfoModifyMvpView> {
   public BLFamilyDataManager mBLFamilyDataManager;
   public BLWeatherManager mWeatherManager;

   public FamilyInfoModifyPresenter(BLFamilyDataManager BLFamilyDataManager, BLWeatherManager weatherManager) {
      this.mBLFamilyDataManager = BLFamilyDataManager;
      this.mWeatherManager = weatherManager;
   }

   /**
    * The country, province and city codes are written into the caller's familyInfo before any
    * check, so the object is changed even if the save later fails.
    */
   public void editAddress(String countryCode, String provinceCode, String cityCode, BLFamilyInfo familyInfo) {
      familyInfo.setCountryCode(countryCode);
      familyInfo.setProvinceCode(provinceCode);
      familyInfo.setCityCode(cityCode);
      // When the weather feature is off, the address is saved directly with no lookup, no weather
      // object and no progress dialog shown here.
      if(AppFunctionConfigs.weather) {
         this.getMvpView().progressDialog().show();
         // The existing extend info is reused and only its weather entry is replaced, which keeps
         // other extend fields such as DST unchanged.
         BLFamilyExtendInfo extendInfo = familyInfo.getExtendInfo();
         BLFamilyExtendInfo.Weather weather = new BLFamilyExtendInfo.Weather();
         weather.setCountry(countryCode);
         // Country is always copied, but province and city are set on the weather entry only when
         // they are non-empty; for example ("CN", "", "") sets only the country.
         if(!TextUtils.isEmpty(provinceCode)) {
            weather.setProvince(provinceCode);
         }

         if(!TextUtils.isEmpty(cityCode)) {
            weather.setCity(cityCode);
         }

         extendInfo.setWeather(weather);
         familyInfo.setExtendInfo(extendInfo);
         // The lookup runs on the io scheduler and its results are delivered on the main thread,
         // because the callbacks show dialogs and call into the view.
         this.mWeatherManager.getWeather(countryCode, provinceCode, cityCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetWeatherResult>() {
            public void onComplete() {
            }

            // A failed lookup still saves the address, with a null weather cached.
            public void onError(Throwable e) {
               if(FamilyInfoModifyPresenter.this.isViewAttached()) {
                  WeatherCacheHelper.getInstance().cacheWeather(familyInfo, null);
                  FamilyInfoModifyPresenter.this.editInfo(familyInfo);
                  FamilyInfoModifyPresenter.this.getMvpView().progressDialog().dismiss();
               }

            }

            // Four outcomes: success caches the weather and saves; status -14002 or -14013 asks
            // the user first; any other failure, or a null result, caches null and saves.
            public void onNext(GetWeatherResult result) {
               if(FamilyInfoModifyPresenter.this.isViewAttached()) {
                  if(result != null) {
                     if(result.isSuccess()) {
                        WeatherCacheHelper.getInstance().cacheWeather(familyInfo, result.getWeather());
                        FamilyInfoModifyPresenter.this.editInfo(familyInfo);
                        // Returning here skips the dismiss below, so the progress dialog is left
                        // for editInfo's observer to dismiss when the save completes.
                        return;
                     } else if(result.getStatus() != -14002 && result.getStatus() != -14013) {
                        WeatherCacheHelper.getInstance().cacheWeather(familyInfo, null);
                        FamilyInfoModifyPresenter.this.editInfo(familyInfo);
                     } else {
                        // Weather can't be shown for this address: ask before saving it without weather
                        BLAlertDialog dialog = BLAlertDialog.Builder(FamilyInfoModifyPresenter.this.getMvpView().getContext()).setMessage(BLMultiResourceFactory.text(R.string.common_general_set_weather_not_display)).setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                           public void onClick(Button btn) {
                              WeatherCacheHelper.getInstance().cacheWeather(familyInfo, null);
                              FamilyInfoModifyPresenter.this.editInfo(familyInfo);
                           }
                        });
                        // Only the confirm button has a listener that caches null and saves, so
                        // leaving the alert any other way saves nothing.
                        RouteNavigator.showWithCancelButton(R.string.common_general_button_cancel, new Object[0], dialog);
                     }
                  } else {
                     WeatherCacheHelper.getInstance().cacheWeather(familyInfo, null);
                     FamilyInfoModifyPresenter.this.editInfo(familyInfo);
                  }

                  // Reached in every branch except success, so in the confirm case the progress
                  // dialog is hidden while the user decides.
                  FamilyInfoModifyPresenter.this.getMvpView().progressDialog().dismiss();
               }

            }
         });
      } else {
         this.editInfo(familyInfo);
      }

   }

   /**
    * Sets the daylight-saving flag on the existing extend info and saves straight away, with no
    * weather lookup.
    */
   public void editDST(boolean isOpen, BLFamilyInfo familyInfo) {
      BLFamilyExtendInfo extendInfo = familyInfo.getExtendInfo();
      extendInfo.setDst(isOpen);
      familyInfo.setExtendInfo(extendInfo);
      this.editInfo(familyInfo);
   }

   public void editName(String name, BLFamilyInfo familyInfo) {
      familyInfo.setName(name);
      this.editInfo(familyInfo);
   }

   /**
    * The single save path for all edits: modifyFamily runs on the io scheduler, and its result
    * comes back on the main thread.
    */
   private void editInfo(BLFamilyInfo familyInfo) {
      this.mBLFamilyDataManager.modifyFamily(familyInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseDataResult>() {
         // Taken once when the observer is built, and null if the view was detached at that
         // moment; attachment is checked again before each use.
         public BLProgressDialog progressDialog = FamilyInfoModifyPresenter.this.isViewAttached()?FamilyInfoModifyPresenter.this.getMvpView().progressDialog():null;

         public void onComplete() {
            if(this.progressDialog != null && FamilyInfoModifyPresenter.this.isViewAttached()) {
               this.progressDialog.dismiss();
            }

         }

         // An error only dismisses the dialog by reusing onComplete, so onModifySuccess is not
         // called and no error reaches the view.
         public void onError(Throwable e) {
            this.onComplete();
         }

         // Only a non-null, successful result with the view still attached counts as success; any
         // other result just leads to the dismiss in onComplete.
         public void onNext(BaseDataResult baseDataResult) {
            if(baseDataResult != null && baseDataResult.isSuccess() && FamilyInfoModifyPresenter.this.isViewAttached()) {
               FamilyInfoModifyPresenter.this.getMvpView().onModifySuccess();
            }

         }

         // The dialog is shown when the save subscribes, which after an address edit means it is
         // shown again just before this save.
         public void onSubscribe(Disposable d) {
            if(this.progressDialog != null && FamilyInfoModifyPresenter.this.isViewAttached()) {
               this.progressDialog.show();
            }

         }
      });
   }
}
