/*
 * Removes a shared device from the editor's list by leaving the share. removeDevice looks up the
 * cached share record for the current user and the device to find its owner. It then calls
 * quitShare on an io thread and handles the result on the main thread, with the subscription
 * handed to addDisposable. It reports to the same view interface as the device delete, so both
 * paths end in onDeleteEndpointSuccess.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListEditView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices other users share with this one, in the device list editor: removing one gives the
 * share back to its owner.
 */
public class HomepageShareDevPresenter extends IBasePresenter<IHomeEndpointListEditView> {

    /**
     * Source of the cached share records and of the quit-share call; given by the constructor.
     */
    public BLEndpointDataManager mEndpointDataManager;

    public HomepageShareDevPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    public void removeDevice(final BLEndpointInfo endpointInfo) {
        // Read from the cache only, keyed by the logged-in user's id and the device's endpoint id;
        // no request is made for this lookup.
        ShareEndpointInfo shareInfo = mEndpointDataManager.getCacheShareDeviceInfo(BLAccountCacheHelper.userInfo().getUserId(),
                endpointInfo.getEndpointId());
        // With no cached record the owner id stays null, and the request is still sent with it.
        String ownerUserId = shareInfo != null ? shareInfo.getOwnerUserId() : null;
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        // The request carries the endpoint id, the device's gateway id and the owner id.
        addDisposable(mEndpointDataManager.quitShare(endpointInfo.getEndpointId(), endpointInfo.getGatewayId(), ownerUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // A null or unsuccessful result goes to errorMsgShow whether or not a view
                        // is attached.
                        if (result != null && result.isSuccess()) {
                            if (isViewAttached()) {
                                List<BLEndpointInfo> removed = new ArrayList<>();
                                removed.add(endpointInfo);
                                // Wrapped in a one-element list because the view takes a list, as
                                // in the device delete.
                                getMvpView().onDeleteEndpointSuccess(removed);
                            }
                        } else {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Thrown errors always show the generic network-failure text and never
                        // reach errorMsgShow.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                    }
                }));
    }
}
