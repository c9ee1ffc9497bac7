package cn.com.broadlink.unify.libs.data_logic.device;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataVirtualDid;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the cloud device service and mirrors its results into the local device tables. The
 * cache* methods read the local tables only; the local tables change only after a success answer.
 */
public class BLEndpointDataManager {

    public final EndpointServiceAPI mServiceAPI;

    public final DBEndpointHelper mDBEndpointHelper;

    public BLEndpointDataManager(EndpointServiceAPI serviceAPI) {
        mServiceAPI = serviceAPI;
        mDBEndpointHelper = new DBEndpointHelper(AppDBHelper.class);
    }

    /** The family's devices from the cloud; with saveToDB they replace the family's cached list. */
    public Observable<BaseDataResult<DataEndpointList>> endpointList(final BLFamilyInfo familyInfo, final boolean saveToDB) {
        return mServiceAPI.service().endpointList(familyInfo.getFamilyId()).map(new Function<BaseDataResult<DataEndpointList>, BaseDataResult<DataEndpointList>>() {
            @Override
            public BaseDataResult<DataEndpointList> apply(BaseDataResult<DataEndpointList> result) {
                if (saveToDB && result != null && result.isSuccess()) {
                    DataEndpointList data = result.dataInfo(DataEndpointList.class);
                    mDBEndpointHelper.updateFamilyEndpoints(familyInfo.getFamilyId(), data != null ? data.getEndpoints() : null);
                }
                return result;
            }
        });
    }

    /** A device of the family, else one shared with the user. */
    public BLEndpointInfo endpointInfo(String endpointId) {
        BLEndpointInfo info = mDBEndpointHelper.endpointInfo(endpointId);
        ShareEndpointInfo share = info == null ? getCacheShareDeviceInfo(BLAccountCacheHelper.userInfo().getUserId(), endpointId) : null;
        return share != null ? share.getEndpointInfo() : info;
    }

    /** The current family's cached devices, in list order. */
    public List<BLEndpointInfo> endpointCacheList() {
        return mDBEndpointHelper.endpointList(BLFamilyCacheHelper.curtFamilyID(), null, null);
    }

    public List<BLEndpointInfo> endpointCacheListByRoom(String roomId) {
        return mDBEndpointHelper.endpointList(BLFamilyCacheHelper.curtFamilyID(), roomId, null);
    }

    public List<BLEndpointInfo> endpointCacheListForPid(String pid) {
        return mDBEndpointHelper.endpointList(BLFamilyCacheHelper.curtFamilyID(), null, pid);
    }

    /** Empties the local device tables (logout). */
    public void deleteAllDBEndpoints() {
        mDBEndpointHelper.deleteAll();
    }

    /** A code that shares the given devices of the current family with whoever scans it. */
    public Observable<BaseDataResult<DataShareQrCode>> createShareCode(List<String> endpointIds) {
        Map<String, Object> body = new HashMap<>();
        body.put("endpointIds", endpointIds);
        return mServiceAPI.service().shareCreate(BLFamilyCacheHelper.curtFamilyID(), body);
    }

    /** The devices a share QR code offers. */
    public Observable<ResultGetEndpointInfoListByQrCode> getEndpointInfoListByQrCode(String qrCode) {
        Map<String, Object> body = new HashMap<>();
        body.put("qrcode", qrCode);
        return mServiceAPI.service().shareQuery(body);
    }

    public Observable<BaseDataResult> deleteEndpoint(final String endpointId) {
        Map<String, Object> body = new HashMap<>();
        body.put("endpointId", endpointId);
        return mServiceAPI.service().deleteEndpoint(BLFamilyCacheHelper.curtFamilyID(), body).map(new Function<BaseDataResult, BaseDataResult>() {
            @Override
            public BaseDataResult apply(BaseDataResult result) {
                if (result != null && result.isSuccess()) {
                    mDBEndpointHelper.deleteEndpoint(endpointId);
                }
                return result;
            }
        });
    }

    /** Saves every attribute of the device in the current family, then in the local table. */
    public Observable<BaseDataResult> modifyEndpointAllAttrInfo(final BLEndpointInfo endpointInfo) {
        final String familyId = BLFamilyCacheHelper.curtFamilyID();
        return mServiceAPI.service().modifyEndpoint(familyId, endpointInfo).map(new Function<BaseDataResult, BaseDataResult>() {
            @Override
            public BaseDataResult apply(BaseDataResult result) {
                if (result != null && result.isSuccess()) {
                    endpointInfo.setFamilyId(familyId);
                    mDBEndpointHelper.createOrUpdate(endpointInfo);
                }
                return result;
            }
        });
    }

    /** Saves a new device in the given family, then in the local table. */
    public Observable<BaseDataResult> addEndpoint(final String familyId, final BLEndpointInfo endpointInfo) {
        return mServiceAPI.service().modifyEndpoint(familyId, endpointInfo).map(new Function<BaseDataResult, BaseDataResult>() {
            @Override
            public BaseDataResult apply(BaseDataResult result) {
                if (result != null && result.isSuccess()) {
                    endpointInfo.setFamilyId(familyId);
                    mDBEndpointHelper.createOrUpdate(endpointInfo);
                }
                return result;
            }
        });
    }

    /** Accepts the devices a share code offers; on success the shared list is fetched again. */
    public Observable<BaseResult> addShare(String shareCode) {
        final String userId = BLAccountCacheHelper.userInfo().getUserId();
        Map<String, Object> body = new HashMap<>();
        body.put("qrcode", shareCode);
        return mServiceAPI.service().shareAdd(body).map(new Function<BaseResult, BaseResult>() {
            @Override
            public BaseResult apply(BaseResult result) {
                if (result != null && result.isSuccess()) {
                    getShareDeviceList(userId);
                }
                return result;
            }
        });
    }

    /** Gives back a device shared with the current user; on success the shared list is fetched again. */
    public Observable<BaseResult> quitShare(String endpointId, String gatewayId, String ownerUserId) {
        final String userId = BLAccountCacheHelper.userInfo().getUserId();
        Map<String, Object> body = new HashMap<>();
        body.put("endpointId", endpointId);
        body.put("gatewayId", gatewayId);
        body.put("ownerUserId", ownerUserId);
        return mServiceAPI.service().shareQuit(body).map(new Function<BaseResult, BaseResult>() {
            @Override
            public BaseResult apply(BaseResult result) {
                if (result != null && result.isSuccess()) {
                    getShareDeviceList(userId);
                }
                return result;
            }
        });
    }

    /**
     * A device id from the cloud for a new virtual (group) device of the product, handed on as an
     * SDK device. A failed answer ends the stream with an error.
     */
    public Observable<BLDNADevice> applyVDeviceInfo(final int type, final String pid) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        body.put("pid", pid);
        return mServiceAPI.service().applyVirtualDid(body).map(new Function<BaseDataResult<DataVirtualDid>, BLDNADevice>() {
            @Override
            public BLDNADevice apply(BaseDataResult<DataVirtualDid> result) throws Exception {
                if (result == null || !result.isSuccess()) {
                    throw new Exception("apply virtual did failed: " + (result == null ? "no answer" : result.getStatus()));
                }
                BLDNADevice device = new BLDNADevice();
                device.setDid(result.dataInfo(DataVirtualDid.class).getDid());
                device.setPid(pid);
                device.setType(type);
                device.setDeviceFlag(2);
                return device;
            }
        });
    }

    /**
     * The devices shared with the user, fetched from the cloud (blocking) and cached. Null when the
     * cloud cannot be asked or answers a failure.
     */
    public List<ShareEndpointInfo> getShareDeviceList(String userId) {
        try {
            BaseDataResult<DataShareEndpointList> result = mServiceAPI.service().shareList().blockingFirst();
            if (result != null && result.isSuccess()) {
                DataShareEndpointList data = result.dataInfo(DataShareEndpointList.class);
                List<ShareEndpointInfo> list = data != null && data.getShares() != null ? data.getShares() : new ArrayList<ShareEndpointInfo>();
                mDBEndpointHelper.updateShareList(userId, list);
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The cached devices shared with the user. */
    public List<BLEndpointInfo> getCacheShareDeviceList(String userId) {
        List<BLEndpointInfo> list = new ArrayList<>();
        for (ShareEndpointInfo info : mDBEndpointHelper.shareList(userId)) {
            list.add(info.getEndpointInfo());
        }
        return list;
    }

    public ShareEndpointInfo getCacheShareDeviceInfo(String userId, String endpointId) {
        return mDBEndpointHelper.shareInfo(userId, endpointId);
    }
}
