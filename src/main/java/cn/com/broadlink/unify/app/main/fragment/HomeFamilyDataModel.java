/*
 * Keeps one process-wide snapshot of the current family's home data, read from local caches and
 * databases through four data managers: the family record, the admin flag, rooms, scenes, infrared
 * devices, endpoints and shared endpoints. initFamilyData rebuilds the lists in a fixed order and
 * then derives deviceRoomList, the room entries used to group devices, from the others. The
 * getters hand out the live lists, so the next initFamilyData changes what earlier callers hold.
 */
package cn.com.broadlink.unify.app.main.fragment;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.ConstantsMain;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.ircode.IRElectricTypes;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFamilyDataModel {

    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile HomeFamilyDataModel mInstance;

    public BLFamilyInfo familyInfo;

    public BLFamilyDataManager mFamilyDataManager;

    public BLRoomDataManager mRoomDataManager;

    public BLEndpointDataManager mEndpointDataManager;

    public BLSceneDataManager mBLSceneDataManager;

    public boolean familyAdmin;

    public List<BLRoomInfo> roomList = new ArrayList<>();

    public List<BLRoomInfo> deviceRoomList = new ArrayList<>();

    public List<BLSceneInfo> sceneList = new ArrayList<>();

    public List<IRDeviceInfo> irDeviceList = new ArrayList<>();

    public List<BLEndpointInfo> endpointList = new ArrayList<>();

    public List<BLEndpointInfo> shardEndpointList = new ArrayList<>();


    /**
     * The outer null check skips the lock once an instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static HomeFamilyDataModel getInstance() {
        if (mInstance == null) {
            synchronized (HomeFamilyDataModel.class) {
                if (mInstance == null) {
                    mInstance = new HomeFamilyDataModel();
                }
            }
        }
        return mInstance;
    }

    /**
     * The constructor is public, so instances other than the shared one can also be made, and each
     * builds its own four managers.
     */
    public HomeFamilyDataModel() {
        mFamilyDataManager = new BLFamilyDataManager();
        mRoomDataManager = new BLRoomDataManager();
        mEndpointDataManager = new BLEndpointDataManager(new EndpointServiceAPI());
        mBLSceneDataManager = new BLSceneDataManager();
    }

    /**
     * Collects the rooms that have at least one cached endpoint, keeping roomList order, then adds
     * synthetic entries: an all-devices entry, an infrared entry and a shared-devices entry.
     */
    private List<BLRoomInfo> hasDeviceRoomList() {
        List<BLRoomInfo> list = new ArrayList<>();
        for (BLRoomInfo info : roomList) {
            List<BLEndpointInfo> endpointInfos = mEndpointDataManager.endpointCacheListByRoom(info.getRoomid());
            if(!endpointInfos.isEmpty()) {
                list.add(info);
            }
        }
        //排除ID_ALL_DEVICE没有设备情况下
        if (!list.isEmpty()){
            BLRoomInfo allDeviceRoom = new BLRoomInfo();
            allDeviceRoom.setName(BLMultiResourceFactory.text(R.string.common_main_home_my_device));
            allDeviceRoom.setRoomid("ID_ALL_DEVICE");
            // Worked example: if rooms A, B and C exist and only A and C have endpoints, the list
            // [A, C] becomes [All, A, C]. If only A has endpoints, A is replaced and the list
            // becomes [All].
            if (list.size() == 1){
                list.set(0,allDeviceRoom);
            }else {
                list.add(0,allDeviceRoom);
            }
        }
        if (!irDeviceList.isEmpty()) {
            // Inserted at the front after the all-devices step, so the infrared entry comes first,
            // as in [IR, All, A, C]. Unlike the other two synthetic entries, it gets a name but no
            // room id.
            BLRoomInfo irRoomInfo = new BLRoomInfo();
            irRoomInfo.setName(BLMultiResourceFactory.text(R.string.common_ir_phone_remote));
            list.add(0, irRoomInfo);
        }
        // Reads shardEndpointList, so that list must already be refilled. The shared entry always
        // goes last, as in [IR, All, A, C, Share].
        if (AppFunctionConfigs.device.isDeviceShare() && hasShareDevice()){
            BLRoomInfo shareRoomInfo = new BLRoomInfo();
            shareRoomInfo.setName(BLMultiResourceFactory.text(R.string.common_device_share_device));
            shareRoomInfo.setRoomid("ID_SHARE_DEVICE");
            list.add(shareRoomInfo);
        }
        return list;
    }

    private boolean hasShareDevice(){
      return !shardEndpointList.isEmpty();
    }


    /**
     * When AppFunctionConfigs.androidIREnable is on, every stored infrared device is kept.
     * Otherwise only the devices for which IRElectricTypes.isRokuDevice returns true are kept.
     */
    private List<IRDeviceInfo> initIrDevice() {
        List<IRDeviceInfo> resultList = new ArrayList<>();
        List<IRDeviceInfo> listIR = new DBIRCodeHelper().getAllIrDeviceInfo();
        if (AppFunctionConfigs.androidIREnable) {
            resultList.addAll(listIR);
        } else {
            for (IRDeviceInfo item : listIR) {
                if (IRElectricTypes.isRokuDevice(item.getType())) {
                    resultList.add(item);
                }
            }
        }
        return resultList;
    }

    /**
     * Picks the endpoints whose product profile maps to a device category listed in
     * ConstantsMain.LAMPSRVS. Endpoints with no profile, an empty category or a devicetypeFlag of
     * 2 are skipped.
     */
    private List<BLEndpointInfo> initLampDeviceList(){
        List<String> srvs = Arrays.asList(ConstantsMain.LAMPSRVS);
        List<BLEndpointInfo> list = new ArrayList<>();
        if (endpointList != null) {
            for (BLEndpointInfo ep : endpointList) {
                BLProductProfileInfo info = EndpointProfileTools.profileInfoByPid(ep.getProductId());
                if (info != null) {
                    String devSrv = EndpointProfileTools.getDevCategory(info.getSrvs());
                    if (!TextUtils.isEmpty(devSrv) && srvs.contains(devSrv) && ep.getDevicetypeFlag() != 2) {
                        list.add(ep);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Order matters. roomList, irDeviceList and shardEndpointList must be filled before
     * deviceRoomList, because hasDeviceRoomList reads them. Each list is cleared and refilled
     * rather than reassigned, so outside references stay valid.
     */
    public void initFamilyData() {
        familyInfo = mFamilyDataManager.getFamilyDBHelper().getFamily(BLFamilyCacheHelper.curtFamilyID());
        // The admin flag is computed from the family record loaded just above, so both always
        // describe the same current family id.
        familyAdmin = BLUserPermissions.isFamilyAdmin(familyInfo);
        roomList.clear();
        roomList.addAll(mRoomDataManager.roomCacheList());
        irDeviceList.clear();
        irDeviceList.addAll(initIrDevice());
        sceneList.clear();
        sceneList.addAll(mBLSceneDataManager.sceneCacheList());
        endpointList.clear();
        endpointList.addAll(mEndpointDataManager.endpointCacheList());
        shardEndpointList.clear();
        // Shared endpoints are looked up by the logged-in user's id, so
        // BLAccountCacheHelper.userInfo() must already be available when this runs.
        shardEndpointList.addAll(mEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId()));
        deviceRoomList.clear();
        deviceRoomList.addAll(hasDeviceRoomList());
    }

    public BLFamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public boolean isFamilyAdmin() {
        return familyAdmin;
    }


    /**
     * These getters return the live lists, not copies. Anything a caller changes stays in the
     * shared instance until the next initFamilyData.
     */
    public List<BLRoomInfo> getRoomList() {
        return roomList;
    }

    public List<BLRoomInfo> getDeviceRoomList() {
        return deviceRoomList;
    }

    public List<BLSceneInfo> getSceneList() {
        return sceneList;
    }

    public List<IRDeviceInfo> getIrDeviceList() {
        return irDeviceList;
    }

    public List<BLEndpointInfo> getEndpointList() {
        return endpointList;
    }

    public List<BLEndpointInfo> getShardEndpointList() {
        return shardEndpointList;
    }
}
