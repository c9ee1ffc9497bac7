/*
 * Presenter for the device group attribute screen. It deletes an endpoint, looks up rooms and
 * endpoints through the two injected data managers, and fetches the product list for a category,
 * which it splits into two lists before handing them to the view. Each network call runs on an IO
 * thread and reports on the main thread, and the view's progress dialog is shown from subscription
 * until completion or error. Calls into the view happen only after checking that a view is
 * attached. On failure, the error-message helper is given a null result rather than anything taken
 * from the exception.
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.view.IDeviceGroupAttrView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组名称页
 */

public class DeviceGroupAttrPresenter extends IBasePresenter<IDeviceGroupAttrView> {

    /**
     * Room lookups come from here; the field is set only by the constructor.
     */
    public BLRoomDataManager     mRoomDataManager;
    /**
     * Supplies both the delete call and the synchronous endpoint lookup.
     */
    public BLEndpointDataManager mEndpointDataManger;

    public DeviceGroupAttrPresenter(BLRoomDataManager roomDataManager, BLEndpointDataManager endpointDataManagerProvider) {
        this.mRoomDataManager = roomDataManager;
        this.mEndpointDataManger = endpointDataManagerProvider;
    }

    /**
     * The view learns of success through onDeleteEndpointSucc. Both completion and error close the
     * dialog, so it does not stay open after either outcome.
     */
    public void deleteEndpoint(String did) {
        mEndpointDataManger.deleteEndpoint(did)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BaseDataResult>() {

            // The dialog is fetched when the observer is created, before subscribing. If no view
            // is attached at that moment, no dialog is shown for the whole call.
            public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().getProgressDialog() : null;

            @Override
            public void onSubscribe(Disposable disposable) {
                if (progressDialog != null) {
                    progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_deleting));
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BaseDataResult baseDataResult) {
                // A result that arrives after the view has detached is not reported to the view.
                if (isViewAttached()) {
                    getMvpView().onDeleteEndpointSucc();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The error handler runs even when the view has detached, unlike the success path.
                BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
            }

            @Override
            public void onComplete() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /*
     * 获取团组pid
     *
     */
    public void getGroupPidList(String type) {
        // The category id is sent as the product-list filter; the country code is chosen below.
        ParamGetProductList param = new ParamGetProductList();
        param.setCategoryid(type);
        String countryCode;
        // A configured default country code takes priority. Only when it is empty does the code
        // read the current family's country code from the cache.
        if (TextUtils.isEmpty(AppFunctionConfigs.defaultCountryCode)) {
            countryCode = BLFamilyCacheHelper.curtFamilyInfo().getCountryCode();
        } else {
            countryCode = AppFunctionConfigs.defaultCountryCode;
        }


        IProductService.Creater.newService(true)
        .productList(countryCode, param)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<GetProductListResult>() {

            public BLProgressDialog blProgressDialog;

            @Override
            public void onSubscribe(Disposable d) {

                // Unlike deleteEndpoint, the dialog is fetched at subscription time, and no
                // message is set, so it shows whatever text it already holds.
                blProgressDialog = (isViewAttached() ? getMvpView().getProgressDialog() : null);
                if (blProgressDialog != null) {
                    blProgressDialog.show();
                }
            }

            @Override
            public void onNext(GetProductListResult getProductListResult) {
                if (isViewAttached()) {
                    // A null or unsuccessful result reaches no view callback at all. onComplete
                    // still closes the dialog, so the user only sees the dialog close.
                    if (getProductListResult != null && getProductListResult.isSuccess()) {
                        ArrayList<BLProductInfo> list = filterProduct(getProductListResult.getProductlist());
                        ArrayList<String> pidList = new ArrayList<>();
                        ArrayList<BLProductInfo> productInfoArrayList = new ArrayList<>();
                        for (BLProductInfo info : list) {
                            // The products are split by protocol. Those whose protocol is "18" are
                            // kept whole in productInfoArrayList, and every other product
                            // contributes only its pid to pidList. For example, products P1 with
                            // protocol "18" and P2 with protocol "1" give [P1] and ["P2"].
                            if (!info.getProtocol().equals("18")) {
                                pidList.add(info.getPid());
                            } else {
                                productInfoArrayList.add(info);
                            }
                        }
                        // The full product objects and the plain pid list go to the device
                        // selection page as two separate arguments.
                        getMvpView().toDeviceSelectPage(productInfoArrayList, pidList);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are ignored entirely if the view has already detached.
                if (isViewAttached()) {
                    if (blProgressDialog != null) {
                        blProgressDialog.dismiss();
                    }
                    BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    if (blProgressDialog != null) {
                        blProgressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Keeps a product when its mappid is empty, or when its mappid equals its own pid. For
     * example, pid "A" with mappid "A" is kept, while pid "A" with mappid "B" is dropped. A null
     * input list gives an empty list.
     */
    private ArrayList<BLProductInfo> filterProduct(List<BLProductInfo> productlist) {
        ArrayList<BLProductInfo> newList = new ArrayList<>();
        if (productlist != null) {
            for (int i = 0; i < productlist.size(); i++) {
                BLProductInfo productInfo = productlist.get(i);
                if (TextUtils.isEmpty(productInfo.getMappid())) {
                    newList.add(productInfo);
                } else {
                    if (productInfo.getMappid().equals(productInfo.getPid())) {
                        newList.add(productInfo);
                    }
                }
            }
        }

        return newList;
    }

    /**
     * Synchronous lookup delegated to the room data manager.
     */
    public BLRoomInfo roomInfo(String roomId) {
        return mRoomDataManager.roomInfo(roomId);
    }

    /**
     * Synchronous lookup of an endpoint by its device id.
     */
    public BLEndpointInfo endpointInfo(String did) {
        return mEndpointDataManger.endpointInfo(did);
    }
}
