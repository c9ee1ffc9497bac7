/*
 * Adds a found device or a device group to a family as a named endpoint, and renames an existing
 * endpoint. Names are checked against the endpoints of the target room. addDevice picks the family
 * and room and rejects a name already used in that room. Then, on the io scheduler, it pairs the
 * device when needed, builds the endpoint and sends it to the cloud through mEndpointDataManager.
 * On success the device is also registered with the SDK controller. Both requests use
 * ProgressObserver, which tracks the subscription and shows and dismisses the view's progress
 * dialog.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.IFindDeviceSetNameView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Names a device: adds a new device (or device group) to a family's room as an endpoint, or
 * renames an endpoint. A device added on its own is paired first, unless it already holds its
 * control key; sub-devices are reached through their gateway and groups are virtual, so neither is
 * paired.
 */
public class FindDeviceSetNamePresenter extends IBasePresenter<IFindDeviceSetNameView> {

    public BLEndpointDataManager mEndpointDataManager;

    public BLRoomDataManager mRoomDataManager;

    public FindDeviceSetNamePresenter(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
    }

    /** Another device of the room already has the name. */
    public boolean isExistName(String roomId, String name) {
        // The family comes from the room when the room is cached; otherwise the current family's
        // id is used.
        BLRoomInfo roomInfo = mRoomDataManager.roomInfo(roomId);
        String familyId = roomInfo != null ? roomInfo.getFamilyid() : BLFamilyCacheHelper.curtFamilyID();
        for (BLEndpointInfo endpointInfo : mEndpointDataManager.mDBEndpointHelper.endpointList(familyId, roomId, null)) {
            // Only the given name is trimmed, and it must match a stored friendly name exactly,
            // case included. So "Lamp " clashes with "Lamp", but "lamp" does not.
            if (name.trim().equals(endpointInfo.getFriendlyName())) {
                return true;
            }
        }
        return false;
    }

    /** Saves the endpoint under the new name; the screen is told the cloud's answer. */
    public void modifyName(BLEndpointInfo endpointInfo, String name) {
        // A JSON round trip copies the endpoint, so the caller's object keeps its old name
        // whatever the cloud answers.
        BLEndpointInfo modified = JSON.parseObject(JSON.toJSONString(endpointInfo), BLEndpointInfo.class);
        modified.setFriendlyName(name);
        mEndpointDataManager.modifyEndpointAllAttrInfo(modified)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<BaseDataResult>() {
                    @Override
                    public void onNext(BaseDataResult result) {
                        if (isViewAttached()) {
                            getMvpView().modifyInfoResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError dismisses the dialog before the toast shows.
                        super.onError(e);
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_server_failure));
                    }
                });
    }

    /**
     * Adds the device to the room of the family (the current family when none is given; the
     * family's first room when no room is given). groupItems makes it a device group of those
     * devices; appliances (a list of BLDevApplianceInfo, one per load) are kept in the endpoint's
     * extend data.
     */
    public void addDevice(final String name, final BLDNADevice device, BLFamilyInfo familyInfo, BLRoomInfo roomInfo,
            final BLProductInfo productInfo, final ArrayList<BLGroupItemInfo> groupItems, String categoryId, final Object appliances) {
        // Nothing happens, not even a callback to the view, when there is no family or no device.
        final BLFamilyInfo family = familyInfo != null ? familyInfo : BLFamilySwitchHelper.familyInfo();
        if (family == null || device == null) {
            return;
        }
        if (roomInfo == null) {
            // With no room given, the family's first cached room is taken and shown to the view. A
            // family with no cached rooms leaves the room null.
            List<BLRoomInfo> rooms = mRoomDataManager.roomCacheList(family.getFamilyId());
            if (!rooms.isEmpty()) {
                roomInfo = rooms.get(0);
                if (isViewAttached()) {
                    getMvpView().updateRoomInfo(roomInfo);
                }
            }
        }
        final String roomId = roomInfo != null ? roomInfo.getRoomid() : null;
        // A null room skips the duplicate-name check, and the endpoint is then added with no room
        // id.
        if (roomId != null && isExistName(roomId, name)) {
            if (isViewAttached()) {
                getMvpView().endpointNameExist();
            }
            return;
        }

        // A one-slot array lets the main-thread callback reach the endpoint built on the io
        // thread. It is filled before addEndpoint runs, so onNext finds it set.
        final BLEndpointInfo[] added = new BLEndpointInfo[1];
        Observable.fromCallable(new Callable<BLEndpointInfo>() {
            @Override
            public BLEndpointInfo call() throws Exception {
                // A device of the cloud alone (deviceFlag 2, e.g. a virtual button) has nothing to pair.
                boolean needPair = groupItems == null && TextUtils.isEmpty(device.getpDid()) && TextUtils.isEmpty(device.getKey())
                        && device.getDeviceFlag() != 2;
                // Pairing is needed only when the device is not a group, has no parent did, holds
                // no key yet and is not deviceFlag 2. The pairing call blocks here on the io
                // thread.
                if (needPair) {
                    // A failed pair throws out of the callable, so addEndpoint is never called and
                    // onError shows the initialization failure toast.
                    pair(device);
                }
                BLEndpointInfo endpoint = EndpointUtils.device2EndpointInfo(device,
                        productInfo != null ? BLProductProfileParser.parseObject(productInfo.getProfile()) : null, null);
                endpoint.setFriendlyName(name.trim());
                endpoint.setRoomId(roomId);
                endpoint.setFamilyId(family.getFamilyId());
                endpoint.setIcon(productInfo != null ? productInfo.getShortcuticon() : null);
                // The order is the family's current endpoint count, which places the new endpoint
                // last: with 5 endpoints it gets order 5.
                endpoint.setOrder(mEndpointDataManager.mDBEndpointHelper.endpointList(family.getFamilyId(), null, null).size());
                if (groupItems != null) {
                    endpoint.setGroupdevice(groupItems);
                    endpoint.setDevicetypeFlag(2);
                    // The group's category, which its property page reads back to offer the group products.
                    JSONObject extend = TextUtils.isEmpty(endpoint.getExtend()) ? new JSONObject() : JSON.parseObject(endpoint.getExtend());
                    extend.put("categoryId", categoryId);
                    endpoint.setExtend(extend.toJSONString());
                }
                if (appliances != null) {
                    // Any existing extend JSON, including a categoryId just put there, is parsed
                    // and kept, so both keys can end up in one object.
                    JSONObject extend = TextUtils.isEmpty(endpoint.getExtend()) ? new JSONObject() : JSON.parseObject(endpoint.getExtend());
                    extend.put("appliances", appliances);
                    endpoint.setExtend(extend.toJSONString());
                }
                added[0] = endpoint;
                return endpoint;
            }
        }).flatMap(new Function<BLEndpointInfo, ObservableSource<BaseDataResult>>() {
            @Override
            public ObservableSource<BaseDataResult> apply(BLEndpointInfo endpoint) {
                return mEndpointDataManager.addEndpoint(family.getFamilyId(), endpoint);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<BaseDataResult>() {
                    @Override
                    public void onNext(BaseDataResult result) {
                        if (result != null && result.isSuccess()) {
                            // The SDK controller learns of the device only after the cloud accepts
                            // the endpoint, and it gets the device converted back from that
                            // endpoint info.
                            BLLet.Controller.addDevice(EndpointUtils.endpointInfo2Device(added[0]));
                            if (isViewAttached()) {
                                getMvpView().addSuccess(added[0]);
                            }
                        } else {
                            // The server's message comes first; a null result or an empty message
                            // falls back to the generic server failure text.
                            BLToastUtils.show(result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg()
                                    : BLMultiResourceFactory.text(R.string.common_general_server_failure));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_discover_inteializing_failed));
                    }
                });
    }

    /** Pairs the device for its control key, up to three tries; throws when it cannot be paired. */
    private void pair(BLDNADevice device) throws Exception {
        BLPairResult result = null;
        // Up to three tries are made: for example, two failed pairs followed by a good third still
        // succeed. On success the device takes the returned key and id, and the loop stops.
        for (int i = 0; i < 3; i++) {
            result = BLLet.Controller.pair(device);
            if (result != null && result.succeed()) {
                device.setKey(result.getKey());
                device.setId(result.getId());
                return;
            }
        }
        // The last try's message is thrown, or a fixed text when that try returned null.
        throw new Exception(result != null ? result.getMsg() : "pair failed");
    }

    /** Shows the view's progress dialog while the request runs. */
    private abstract class ProgressObserver<T> implements Observer<T> {

        /**
         * This is null when the view was detached at subscription.
         */
        private BLProgressDialog mProgressDialog;

        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
            if (isViewAttached()) {
                mProgressDialog = getMvpView().progressDialog();
                mProgressDialog.show();
            }
        }

        @Override
        public void onError(Throwable e) {
            // RxJava sends only one terminal event, so onError reuses onComplete to dismiss the
            // dialog. Subclasses call super.onError to keep this behaviour.
            onComplete();
        }

        @Override
        public void onComplete() {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }
}
