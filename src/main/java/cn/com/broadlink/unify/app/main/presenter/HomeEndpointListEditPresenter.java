/*
 * Feeds the editor's room and group device pages and deletes a device from the cloud. A room id
 * gives that room's cached devices; the "ID_ALL_DEVICE" marker and any group both start from
 * allEndpoints, which sorts a copy of the whole cache by stored order. deleteDevice runs the cloud
 * call on an io thread and handles its result on the main thread, with the subscription handed to
 * addDisposable. The progress dialog is taken once at the start, and every result path dismisses
 * it.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListEditView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A room's or a group's devices in the device list editor; a device deleted there leaves the
 * family in the cloud and on the phone.
 */
public class HomeEndpointListEditPresenter extends IBasePresenter<IHomeEndpointListEditView> {

    /**
     * Source of the cached device lists and of the cloud delete; given by the constructor.
     */
    public BLEndpointDataManager mEndpointDataManager;

    public HomeEndpointListEditPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    /** The room's devices; for "ID_ALL_DEVICE" all of the family's, in the home list's order. */
    public List<BLEndpointInfo> initEndpointInfoList(String roomId) {
        if ("ID_ALL_DEVICE".equals(roomId)) {
            return allEndpoints();
        }
        // Returned as the manager gives it, with no sorting here, unlike the all-devices case.
        return mEndpointDataManager.endpointCacheListByRoom(roomId);
    }

    /** The group's devices, in the home list's order. */
    public List<BLEndpointInfo> initEndpointInfoList(DeviceGroupInfo deviceGroupInfo) {
        // The group helper filters the already sorted full list, so group members keep their order
        // in the home list.
        return DeviceGroupHelper.getInstance().groupDeviceList(allEndpoints(), deviceGroupInfo);
    }

    public void deleteDevice(final BLEndpointInfo endpointInfo) {
        // Null when no view is attached; each later use checks for null, so a detached page still
        // gets the delete done.
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        addDisposable(mEndpointDataManager.deleteEndpoint(endpointInfo.getEndpointId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDataResult>() {
                    @Override
                    public void accept(BaseDataResult result) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // A null or unsuccessful result goes to errorMsgShow whether or not a view
                        // is attached; only a success with a view present reaches the view.
                        if (result != null && result.isSuccess()) {
                            if (isViewAttached()) {
                                List<BLEndpointInfo> deleted = new ArrayList<>();
                                deleted.add(endpointInfo);
                                // Wrapped in a one-element list because the view takes a list; the
                                // shared-device presenter calls the same view method the same way.
                                getMvpView().onDeleteEndpointSuccess(deleted);
                            }
                        } else {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Thrown errors, unlike error results, always show the generic
                        // network-failure text.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                    }
                }));
    }

    private List<BLEndpointInfo> allEndpoints() {
        // Sorting a new list leaves the order of the manager's own list untouched.
        List<BLEndpointInfo> list = new ArrayList<>(mEndpointDataManager.endpointCacheList());
        Collections.sort(list, new Comparator<BLEndpointInfo>() {
            @Override
            public int compare(BLEndpointInfo o1, BLEndpointInfo o2) {
                // Ascending by stored order, for example orders 3, 1, 2 become 1, 2, 3; the sort
                // is stable, so equal orders keep their cache order.
                return o1.getExtendInfo().getOrder() - o2.getExtendInfo().getOrder();
            }
        });
        return list;
    }
}
