/*
 * Presenter for choosing the member devices of a device group. initData walks the cached rooms and
 * their endpoints and keeps only the endpoints whose product supports the group's functions. It
 * then flattens them into a list of room title rows and device rows, pre-checking the devices
 * already in the group. Function support is decided by comparing interface lists parsed from
 * product profiles. Network calls update the endpoint or request a virtual device id on an IO
 * thread, and their results go back to the main thread with the view's progress dialog shown
 * meanwhile.
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.data.DeviceGroupSelectData;
import cn.com.broadlink.unify.app.device_group.view.IGroupDevListSelectMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组设备列表
 */

public class GroupDeviceListSelectPresenter extends IBasePresenter<IGroupDevListSelectMvpView> {
    /**
     * Used for endpoint lookups, the per-room endpoint cache, the endpoint update and the virtual
     * device request.
     */
    public BLEndpointDataManager mBLEndpointDataManger;
    public BLRoomDataManager     mRoomDataManager;

    public GroupDeviceListSelectPresenter(BLEndpointDataManager mBLEndpointDataManger, BLRoomDataManager roomDataManager) {
        this.mBLEndpointDataManger = mBLEndpointDataManger;
        mRoomDataManager = roomDataManager;
    }

    // 是否是分组设备
    private boolean isGroupDevice(String did, List<BLGroupItemInfo> groupdevice) {
        // A linear scan that matches the endpoint id of each group member against did.
        for (BLGroupItemInfo groupItemInfo : groupdevice) {
            if (groupItemInfo.getEndpointId().equals(did)) {
                return true;
            }
        }
        return false;
    }

    // 是否设备support 改团组
    private boolean isSupportGroup(ArrayList<BLProductInfo> groupPidList, ArrayList<String> pidResultList, String pid) {
        // A pid qualifies only if it appears in pidResultList, its own interface list is non-null,
        // and that list contains every interface from at least one group product's profile. For
        // example, pid functions [a, b, c] against a group profile with [a, b] gives true, while a
        // profile with [a, d] gives false.
        if (pidResultList.contains(pid)) {
            List<String> functionsByPid = getFunctionsByPid(pid);
            if (functionsByPid != null) {
                for (BLProductInfo productInfo : groupPidList) {
                    List<String> functionByProfile = getFunctionByProfile(productInfo.getProfile());
                    if (functionsByPid.containsAll(functionByProfile)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Saves all attributes of the endpoint, showing a saving message while the request runs.
     */
    public void updateEndpoint(BLEndpointInfo endpointInfo) {
        mBLEndpointDataManger.modifyEndpointAllAttrInfo(endpointInfo)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BaseDataResult>() {

            public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

            @Override
            public void onSubscribe(Disposable d) {
                if (progressDialog != null) {
                    progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_saving));
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BaseDataResult baseDataResult) {
                // A detached view or an unsuccessful result goes through onError(null), which
                // closes the dialog and shows the error helper. If onComplete follows, it
                // dismisses the dialog a second time.
                if (isViewAttached() && baseDataResult != null && baseDataResult.isSuccess()) {
                    getMvpView().onUpdateEndpointSuc();
                } else {
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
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

    public BLEndpointInfo getEndpointInfo(String did) {
        BLEndpointInfo endpointInfo = mBLEndpointDataManger.endpointInfo(did);
        return endpointInfo;
    }

    /**
     * Without an endpointInfo there is no member list, so every device row starts unchecked.
     */
    public void initData(ArrayList<BLProductInfo> groupPidList, BLEndpointInfo endpointInfo, ArrayList<String> pidResultList) {
        List<BLGroupItemInfo> groupdevice = null;
        if (endpointInfo != null) {
            groupdevice = endpointInfo.getGroupdevice();
        }
        // LinkedHashMap keeps the rooms in cache order, which sets the order of the rows.
        LinkedHashMap<String, List<BLEndpointInfo>> epMap = new LinkedHashMap<>();

        List<BLEndpointInfo> endpointInfoList;
        List<DeviceGroupSelectData> results = new ArrayList<>();
        List<BLRoomInfo> blRoomInfos = mRoomDataManager.roomCacheList();
        for (BLRoomInfo blRoomInfo : blRoomInfos) {

            endpointInfoList = mBLEndpointDataManger.endpointCacheListByRoom(blRoomInfo.getRoomid());
            if (endpointInfoList != null && endpointInfoList.size() > 0) {
                List<BLEndpointInfo> endpointInfoSupportGroupList = new ArrayList<>();
                for (BLEndpointInfo endpointItem : endpointInfoList) {
                    // Endpoints whose devicetypeFlag is 2 are excluded before the support check.
                    if (endpointItem.getDevicetypeFlag() != 2 && isSupportGroup(groupPidList, pidResultList, endpointItem.getProductId())) {
                        endpointInfoSupportGroupList.add(endpointItem);
                    }
                }
                // A room that has endpoints but none supported still gets an entry with an empty
                // list, and the loop below skips it.
                epMap.put(blRoomInfo.getRoomid(), endpointInfoSupportGroupList);
            }
        }
        // The counter runs across all rooms and numbers only the checked devices. For example,
        // members found in room 1 and then room 2 get orders 0, 1 and 2 in row order.
        int order = 0;
        for (Map.Entry<String, List<BLEndpointInfo>> entry : epMap.entrySet()) {
            String roomId = entry.getKey();
            List<BLEndpointInfo> value = entry.getValue();

            if (value != null && !value.isEmpty()) {
                // The title row carries only the room id with status "0", and its device rows
                // follow it directly.
                DeviceGroupSelectData titleBean = new DeviceGroupSelectData();
                titleBean.setRoomId(roomId);
                titleBean.setCheckStatus("0");
                results.add(titleBean);
                for (BLEndpointInfo endpointItem : value) {
                    DeviceGroupSelectData bean = new DeviceGroupSelectData();
                    bean.setDid(endpointItem.getEndpointId());
                    bean.setPid(endpointItem.getProductId());
                    bean.setRoomId(endpointItem.getRoomId());
                    if (groupdevice != null && isGroupDevice(bean.getDid(), groupdevice)) {
                        bean.setCheckStatus("1");
                        bean.setOrder(order);
                        order++;
                    } else {
                        bean.setCheckStatus("0");
                    }
                    results.add(bean);
                }
            }
        }
        // The full row list is delivered in one call, and only if a view is attached.
        if (isViewAttached()) {
            getMvpView().updateView(results);
        }
    }

    /**
     * A product cached by pid is parsed from its stored profile; otherwise the profile comes from
     * EndpointProfileTools. Only the first suid's interface list is returned, and the result is
     * null when there is no profile or no suid.
     */
    public List<String> getFunctionsByPid(String pid) {
        List<String> result = null;
        BLProductProfileInfo profileInfo = null;
        BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(pid);
        if (productInfo != null) {
            profileInfo = BLProductProfileParser.parseObject(productInfo.getProfile());
        } else {
            profileInfo = EndpointProfileTools.profileInfoByPid(pid);
        }

        if (profileInfo != null) {
            List<BLProductProfileInfo.SuidInfo> suidInfos = profileInfo.getSuids();
            if (suidInfos != null && suidInfos.size() > 0) {
                List<String> intf = suidInfos.get(0).getIntfsList();
                result = intf;
            }
        }
        return result;
    }

    /**
     * Same first-suid extraction as getFunctionsByPid, but parsed from the given profile string.
     */
    public List<String> getFunctionByProfile(String profile) {
        List<String> result = null;
        BLProductProfileInfo profileInfo = BLProductProfileParser.parseObject(profile);
        if (profileInfo != null) {
            List<BLProductProfileInfo.SuidInfo> suidInfos = profileInfo.getSuids();
            if (suidInfos != null && suidInfos.size() > 0) {
                List<String> intf = suidInfos.get(0).getIntfsList();
                result = intf;
            }
        }
        return result;
    }

    /**
     * 获取 VDID
     *
     * @param type
     */
    public void getVirtualId(int type, BLProductInfo productInfo) {
        // Requests virtual device info for the given type and pid. On success, the view receives
        // the returned device together with the same productInfo.
        mBLEndpointDataManger.applyVDeviceInfo(type, productInfo.getPid())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BLDNADevice>() {
            public BLProgressDialog progressDialog;

            @Override
            public void onSubscribe(Disposable d) {
                progressDialog = (isViewAttached() ? getMvpView().progressDialog() : null);
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BLDNADevice dnaDevice) {
                if (isViewAttached()) {
                    getMvpView().onVirtulDid(dnaDevice, productInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
            }

            @Override
            public void onComplete() {
                // The dialog is closed on completion only when a view is attached, while onError
                // closes it unconditionally.
                if (isViewAttached()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }
}
