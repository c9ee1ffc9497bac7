/*
 * Presenter for the attribute screen of a device shared with the current user. It reads the
 * locally cached share record for the logged-in user and the endpoint to find the owner's id. With
 * that id it either fetches the owner's profile or asks the endpoint data manager to quit the
 * share. Network work runs on the io scheduler, results arrive on the Android main thread, and
 * view callbacks happen only while a view is attached.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.IShareDeviceAttrView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceAttrPresenter
  extends IBasePresenter<IShareDeviceAttrView> {
  public BLEndpointDataManager mBLEndpointDataManager;
  public BLAccountService mBLAccountService;
  
  public ShareDeviceAttrPresenter(BLEndpointDataManager blEndpointDataManager, BLAccountService blAccountService) {
    this.mBLEndpointDataManager = blEndpointDataManager;
    this.mBLAccountService = blAccountService;
  }
  
  /**
   * Passes straight through to the data manager's endpoint lookup; no network call is made here.
   */
  public BLEndpointInfo endpointInfo(String endpointId) {
    return this.mBLEndpointDataManager.endpointInfo(endpointId);
  }
  
  /**
   * Combines the cached current user id with the endpoint id. A user must therefore be logged in
   * and a cached share record must exist, since the record is dereferenced without a null check.
   */
  public void loadUserInfo(String endpointId) {
    ShareEndpointInfo shareEndpointInfo = this.mBLEndpointDataManager.getCacheShareDeviceInfo(
        BLAccountCacheHelper.userInfo().getUserId(), endpointId);

    List<String> list = new ArrayList<>();
    list.add(shareEndpointInfo.getOwnerUserId());
    this.mBLAccountService
      .getUserInfo(list)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new DisposableObserver<BLGetUserInfoResult>()
        {
          @Override
          public void onNext(BLGetUserInfoResult info) {
            // Lookup errors and unsuccessful or empty replies are ignored; the view only receives
            // the first profile of a successful reply.
            if (ShareDeviceAttrPresenter.this.isViewAttached() && info != null && info.succeed()) {
              if (info.getInfo() != null && !info.getInfo().isEmpty()) {
                ShareDeviceAttrPresenter.this.getMvpView().loadUserInfoComplete(info.getInfo().get(0));
              }
            }
          }

          @Override
          public void onError(Throwable throwable) {}

          @Override
          public void onComplete() {}
        });
  }
  
  /**
   * Quitting needs the endpoint id, its gateway id and the owner id from the cached share record,
   * so the same preconditions as loadUserInfo apply.
   */
  public void removeDevice(BLEndpointInfo endpointInfo) {
    ShareEndpointInfo shareEndpointInfo = this.mBLEndpointDataManager.getCacheShareDeviceInfo(
        BLAccountCacheHelper.userInfo().getUserId(), endpointInfo.getEndpointId());
    this.mBLEndpointDataManager
      .quitShare(endpointInfo.getEndpointId(), endpointInfo.getGatewayId(), shareEndpointInfo.getOwnerUserId())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<BaseResult>()
        {
          // Captured once when the observer is constructed, before onSubscribe runs; it is null
          // when no view is attached, and that skips all dialog handling.
          public BLProgressDialog progressDialog = ShareDeviceAttrPresenter.this.isViewAttached() ? ShareDeviceAttrPresenter.this.getMvpView().progressDialog() : null;

          @Override
          public void onComplete() {
            if (this.progressDialog != null) {
              this.progressDialog.dismiss();
            }
          }

          @Override
          public void onError(Throwable e) {
            // Errors reuse onComplete so the deleting dialog always closes, and the view gets a
            // null result.
            onComplete();
            if (ShareDeviceAttrPresenter.this.isViewAttached())
              ShareDeviceAttrPresenter.this.getMvpView().onDeleteEndpointResult(null);
          }

          @Override
          public void onSubscribe(Disposable d) {
            if (this.progressDialog != null) {
              // The message is set before show so the dialog opens already reading as deleting, in
              // the current app language.
              this.progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_deleting));
              this.progressDialog.show();
            } 
          }

          @Override
          public void onNext(BaseResult baseResult) {
            // The raw result is handed over whether or not it succeeded, so the view must check
            // it; a null result marks an error.
            if (ShareDeviceAttrPresenter.this.isViewAttached())
              ShareDeviceAttrPresenter.this.getMvpView().onDeleteEndpointResult(baseResult); 
          }
        });
  }
}
