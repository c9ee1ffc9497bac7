/*
 * Presenter for a home screen's endpoint list: it builds the items for a room selection, hands
 * them to the attached view, and turns every online or power status change into a view refresh.
 * Callers register status listeners for the shown list with registerEndpointListStatusListener and
 * drop them with onFragmentInVisible when the list is hidden. It also runs power control, either a
 * toggle of one endpoint through an observable or bulk on/off through PwrAllControlExecutor with a
 * progress dialog. Every view call is guarded by isViewAttached, because results and status
 * callbacks can arrive after the view has detached.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.app.Dialog;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.HomeDeviceControlHelper;
import cn.com.broadlink.unify.app.main.common.PwrAllControlExecutor;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointOnlineStatusModel;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointSnapshotModel;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class HomeEndpointListPresenter extends IBasePresenter<IHomeEndpointListView> implements IEndpointOnlineStatusModel.IDevOnlineStatusChangerListener, IEndpointSnapshotModel.IEndpointStatusChangerListener {

    public HashMap<String, DeviceGroupInfo>  mPidGroupMap = new HashMap<>();

    /**
     * Supplies the cached endpoint list for any room ID other than the all-device and
     * shared-device IDs handled in deviceList.
     */
    public BLEndpointDataManager mEndpointDataManager;

    public HomeEndpointListPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    /**
     * Sends onOff for all devInfos through a new executor. The progress dialog is shown when
     * control begins, dismissed when it ends, and each result notification triggers a list
     * refresh.
     */
    public void devicePwrAllControl(final int onOff, final List<BLEndpointInfo> devInfos) {
        BLProgressDialog progressDialog = null;
        if (isViewAttached()) {
            progressDialog = getMvpView().progressDialog();
        }
        PwrAllControlExecutor statusExecutor = new PwrAllControlExecutor();
        // A random value from 0 to 65534 is passed to init together with the listener.
        int nextInt = new Random().nextInt(0xFFFF);
        // A final copy lets the anonymous listener capture the dialog. It stays null if the view
        // was detached at call time, which is why every callback checks it.
        final BLProgressDialog finalProgressDialog = progressDialog;
        statusExecutor.init(new PwrAllControlExecutor.OnResultNotifyListener() {
            @Override
            public void onControlBegin() {
                // The isShowing check keeps a second begin event from showing the dialog again.
                if (isViewAttached() && finalProgressDialog != null && !finalProgressDialog.isShowing()) {
                    finalProgressDialog.show();
                }
            }

            @Override
            public void onControlEnd() {
                if (isViewAttached() && finalProgressDialog != null) {
                    finalProgressDialog.dismiss();
                }
            }

            @Override
            public void onResultNotify() {
                if (isViewAttached()) {
                    getMvpView().notifyEndpointStatusChanged();
                }
            }
        }, nextInt);
        // This runs after init so the listener and value are set before any control starts.
        statusExecutor.startControl(onOff, devInfos);
    }

    /**
     * Toggles one endpoint's power. The control call runs on the io scheduler and its result is
     * handled on the main thread, so toasts and view calls happen on the UI thread.
     */
    public void devicePwrControl(final BLEndpointInfo devInfo, final int currentStatus) {
        BLLogUtils.d(devInfo.getEndpointId() + " : " + currentStatus);

        // Only 1 counts as on: currentStatus 1 gives target 0, while 0 or any other value such as
        // 2 gives target 1.
        int targetStatus = currentStatus == 1 ? 0 : 1;

        HomeDeviceControlHelper.getInstance().deviceControl(devInfo, targetStatus).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BLStdControlResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BLStdControlResult result) {
                        // The view refreshes and shows the market dialog only when the result
                        // succeeded and the view is attached. A failed or missing result shows the
                        // generic error toast.
                        if (result != null && result.succeed()) {
                            if (isViewAttached()) {
                                getMvpView().notifyEndpointStatusChanged();
                                getMvpView().showMarketDialog();
                            }
                        } else {
                            // The toast is shown even when the view is detached, because it does
                            // not go through the view.
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Online status callback. devId and status are ignored and the whole list is redrawn.
     */
    @Override
    public void onStatusChange(String devId, int status) {
        if (isViewAttached()) {
            getMvpView().notifyEndpointStatusChanged();
        }
    }

    /**
     * Builds the display items for roomId. The elements are typed Object, and the later listener
     * methods act only on the BLEndpointInfo entries.
     */
    private List<Object> deviceList(String roomId) {
        List<Object> list = new ArrayList<>();

        if ("ID_ALL_DEVICE".equals(roomId)) {
            final List<BLEndpointInfo> devicelist = HomeFamilyDataModel.getInstance().getEndpointList();
            // Sorts in place by ascending extend-info order; for example, orders 2 and 5 give 2 -
            // 5 = -3, so the order-2 endpoint comes first.
            Collections.sort(devicelist, new Comparator<BLEndpointInfo>() {
                @Override
                public int compare(BLEndpointInfo o1, BLEndpointInfo o2) {
                    BLEndpointExtendInfo ext1 = o1.getExtendInfo();
                    BLEndpointExtendInfo ext2 = o2.getExtendInfo();
                    return ext1.getOrder() - ext2.getOrder();
                }
            });

            // Only the all-device view applies the grouping setting; shared and per-room lists are
            // always flat.
            if (APPSettingConfig.info().isGroupShow() ) {
                list.addAll(DeviceGroupHelper.getInstance().groupDeviceList(devicelist));
            } else {
                list.addAll(devicelist);
            }
        } else if ("ID_SHARE_DEVICE".equals(roomId)) {
            list.addAll(HomeFamilyDataModel.getInstance().getShardEndpointList());
        } else {
            list.addAll(mEndpointDataManager.endpointCacheListByRoom(roomId));
        }

        return list;
    }

    /**
     * The list is built only when a view is attached to receive it.
     */
    public void initEndpointInfoList(String roomId) {
        if (isViewAttached()) {
            getMvpView().onEndpointListSuccess(deviceList(roomId));
        }
    }

    /**
     * Counterpart of registerEndpointListStatusListener. It unregisters each endpoint in the list
     * from both helpers and skips non-endpoint items.
     */
    public void onFragmentInVisible(List<Object> endpoints) {
        for (Object o : endpoints) {
            if (o instanceof BLEndpointInfo) {
                BLEndpointInfo endpointInfo = (BLEndpointInfo) o;
                //注销设备离线状态监听
                BLEndpointOnlineStatusHelper.getInstance().unregisterDevStatusListener(endpointInfo.getEndpointId());
                //注销设备状态监听
                EndpointPwrStatusQueryHelper.getInstance().unregisterEndpointStatusListener(endpointInfo);
            }
        }
    }

    /**
     * Power status callback. endpointId and data are ignored and the whole list is redrawn.
     */
    @Override
    public void onStatusChange(String endpointId, BLStdData data) {
        if (isViewAttached()) {
            getMvpView().notifyEndpointStatusChanged();
        }
    }

    /**
     * Registers this presenter for the online and power status of only the BLEndpointInfo items
     * in list.
     */
    public void registerEndpointListStatusListener(List<Object> list) {
        // device online
        List<BLEndpointInfo> endpointInfos = new ArrayList<>();
        for (Object o : list) {
            if (o instanceof BLEndpointInfo) {
                BLEndpointInfo endpointInfo = (BLEndpointInfo) o;
                endpointInfos.add(endpointInfo);
            }
        }
        // Both helpers receive the same filtered list, so an item counted for online status is
        // also counted for power status.
        BLEndpointOnlineStatusHelper.getInstance().registerDevStatusListener(endpointInfos, HomeEndpointListPresenter.this);
        // device power state
        EndpointPwrStatusQueryHelper.getInstance().registerEndpointStatusListener(endpointInfos, HomeEndpointListPresenter.this);
    }

}
