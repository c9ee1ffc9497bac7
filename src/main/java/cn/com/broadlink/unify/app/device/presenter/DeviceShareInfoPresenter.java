/*
 * Presenter for a share-details screen that looks up a user's profile through the account service
 * and redeems a share code through the endpoint data manager. Both calls run on the io scheduler
 * and report back on the Android main thread. Each callback checks that a view is still attached
 * before touching it, so results that arrive after detach are dropped.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.IDeviceShareInfoView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareInfoPresenter
  extends IBasePresenter<IDeviceShareInfoView> {
  public BLAccountService mAccountService;
  public BLEndpointDataManager mBLEndpointDataManager;
  
  public DeviceShareInfoPresenter(BLAccountService accountService, BLEndpointDataManager blEndpointDataManager) {
    this.mAccountService = accountService;
    this.mBLEndpointDataManager = blEndpointDataManager;
  }
  
  /**
   * Wraps the single id in a list because the account lookup takes a batch of ids; only the first
   * returned entry is passed on to the view.
   */
  public void loadUserDetailInfo(final String userId) {
    List<String> list = new ArrayList<>();
    list.add(userId);
    this.mAccountService
      .getUserInfo(list)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<BLGetUserInfoResult>()
        {
          @Override
          public void onComplete() {}

          // Errors end here: onComplete is empty, so the view gets no callback when the lookup
          // fails.
          @Override
          public void onError(Throwable e) {
            onComplete();
          }

          @Override
          public void onNext(BLGetUserInfoResult info) {
            // A reply that is null, unsuccessful or has an empty info list produces no view
            // callback at all.
            if (DeviceShareInfoPresenter.this.isViewAttached() && info != null && info.succeed()
                && info.getInfo() != null && !info.getInfo().isEmpty()) {
              DeviceShareInfoPresenter.this.getMvpView().onGetUserInfoSuccess(info.getInfo().get(0));
            }
          }

          @Override
          public void onSubscribe(Disposable d) {}
        });
  }

  public void addShare(String shareCode) {
    this.mBLEndpointDataManager
      .addShare(shareCode)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<BaseResult>()
        {
          @Override
          public void onComplete() {
            if (this.progressDialog != null) {
              this.progressDialog.dismiss();
            }
          }
          
          // Initialised when the observer object is built inside the subscribe call, before
          // onSubscribe runs; if no view is attached at that moment it stays null, and no dialog
          // is shown or dismissed.
          public BLProgressDialog progressDialog = DeviceShareInfoPresenter.this.isViewAttached() ? DeviceShareInfoPresenter.this.getMvpView().progressDialog() : null;

          // Routes errors through onComplete only so the dialog is dismissed; the view hears
          // nothing about the failure.
          @Override
          public void onError(Throwable e) {
            onComplete();
          }

          @Override
          public void onSubscribe(Disposable d) {
            if (this.progressDialog != null) {
              this.progressDialog.show();
            }
          }

          // Only a successful result reaches the view; a failed BaseResult just closes the dialog
          // via onComplete.
          @Override
          public void onNext(BaseResult baseResult) {
            if (DeviceShareInfoPresenter.this.isViewAttached() && 
              baseResult != null && baseResult.isSuccess()) {
              DeviceShareInfoPresenter.this.getMvpView().addDeviceSuccess();
            }
          }
        });
  }
}
