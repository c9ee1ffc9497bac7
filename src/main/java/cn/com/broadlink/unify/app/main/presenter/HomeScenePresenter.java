/*
 * Derives lamp data for the home scene screen from the cached endpoint list and the room manager.
 * A private filter picks the lamp endpoints. One public method maps those lamps to their distinct
 * rooms, with an all-rooms entry placed first. The other decides, from how the lamps spread across
 * rooms, whether a lamp on/off option is warranted. Both public methods re-run the filter against
 * the current cache on every call, so their results follow the cache without any stored state.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.ConstantsMain;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeScenePresenter extends IBasePresenter {

    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager     mRoomDataManger;

    public HomeScenePresenter(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        mEndpointDataManager = endpointDataManager;
        mRoomDataManger = roomDataManager;
    }

    /**
     * Keeps an endpoint only when its product profile is known, the category derived from that
     * profile's services is non-empty and listed in ConstantsMain.LAMPSRVS, and its devicetype
     * flag is not 2. A null cache gives an empty list, never null.
     */
    private List<BLEndpointInfo> getLampEndpointInfos() {
        List<String> lampSrvs = Arrays.asList(ConstantsMain.LAMPSRVS);
        List<BLEndpointInfo> endpointInfos = mEndpointDataManager.endpointCacheList();
        List<BLEndpointInfo> devList = new ArrayList<>();
        if (endpointInfos != null) {
            for (BLEndpointInfo endpoint : endpointInfos) {
                BLProductProfileInfo profile = EndpointProfileTools.profileInfoByPid(endpoint.getProductId());
                if (profile == null) {
                    continue;
                }

                String devType = EndpointProfileTools.getDevCategory(profile.getSrvs());
                if (TextUtils.isEmpty(devType) || !lampSrvs.contains(devType)) {
                    continue;
                }

                if (endpoint.getDevicetypeFlag() != 2) {
                    devList.add(endpoint);
                }
            }
        }
        return devList;
    }

    public List<BLRoomInfo> getLampRoomInfos() {

        List<BLRoomInfo> mRoomList = new ArrayList<>();
        List<String> mAddCache = new ArrayList<>();

        for (BLEndpointInfo endpointInfo : getLampEndpointInfos()) {

            BLRoomInfo info = mRoomDataManger.roomInfo(endpointInfo.getRoomId());
            if (info == null) {
                continue;
            }
            // The room id list stops a room from being added twice when several lamps share it.
            // Rooms the room manager does not know are dropped.
            if (mAddCache.contains(info.getRoomid())) {
                continue;
            }
            mRoomList.add(info);
            mAddCache.add(info.getRoomid());
        }

        // The entry with id ID_ALL_DEVICE is inserted at index 0 after the loop, so it leads the
        // list even when no lamp room was found.
        BLRoomInfo allRoomInfo = new BLRoomInfo();
        allRoomInfo.setName(BLMultiResourceFactory.text(R.string.common_roomset_all_rooms));
        allRoomInfo.setRoomid("ID_ALL_DEVICE");
        mRoomList.add(0, allRoomInfo);

        return mRoomList;
    }

    /**
     * Returns true only when there are at least 4 lamps and at least two rooms hold 2 or more
     * lamps each. With fewer than 4 lamps the map stays empty, so the room count never runs. For
     * example, lamps in rooms A, A, B, B, C give true, while A, A, A, B give false because only A
     * has two.
     */
    public boolean isNeedAddLampOnAndOff() {
        boolean isAdd = false;
        Map<String, List<BLEndpointInfo>> infoListMap = new HashMap<>();

        List<BLEndpointInfo> endpointInfos = getLampEndpointInfos();
        if (endpointInfos.size() >= 4) {
            for (BLEndpointInfo info : endpointInfos) {
                List<BLEndpointInfo> lampInfoList = infoListMap.get(info.getRoomId());
                if (lampInfoList == null) {
                    lampInfoList = new ArrayList<>();
                }
                lampInfoList.add(info);
                infoListMap.put(info.getRoomId(), lampInfoList);
            }
        }
        if (infoListMap.size() >= 2) {
            int countRoom = 0;
            for (Map.Entry<String, List<BLEndpointInfo>> entry : infoListMap.entrySet()) {
                if (entry.getValue().size() >= 2) {
                    countRoom = countRoom + 1;
                    if (countRoom >= 2) {
                        isAdd = true;
                        break;
                    }
                }
            }
        }

        return isAdd;
    }

}
