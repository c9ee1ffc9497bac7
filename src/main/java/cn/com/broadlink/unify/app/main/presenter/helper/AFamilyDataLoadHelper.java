package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Downloads the data of one family into the local store, one part after the other: its rooms,
 * its devices, its scenes, its linkages (when linkages are enabled) and the devices shared with
 * the user. The listener learns the family's id with the first failed answer, or with the last
 * answer when every part succeeded.
 */
public class AFamilyDataLoadHelper {

    public interface OnFamilyDataLoadListener {
        /** familyId: the family loaded; result is null when the cloud could not be reached. */
        void onResult(String familyId, BaseResult result);
    }

    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager     mRoomDataManager;
    public BLSceneDataManager    mSceneDataManager;
    public BLIFTTTManager        mIFTTTManager;

    public AFamilyDataLoadHelper(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager,
                                 BLSceneDataManager sceneDataManager, BLIFTTTManager iftttManager) {
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
        mSceneDataManager = sceneDataManager;
        mIFTTTManager = iftttManager;
    }

    /**
     * saveToDB: the downloaded devices replace the family's stored ones. Answers on the main
     * thread; without a family nothing is loaded and nothing answered.
     */
    public void dowanLoadFamilyData(final BLFamilyInfo familyInfo, final boolean saveToDB, final OnFamilyDataLoadListener listener) {
        if (familyInfo == null) {
            return;
        }
        Observable.fromCallable(new Callable<BaseResult>() {
            @Override
            public BaseResult call() {
                BaseResult result = mRoomDataManager.roomList(familyInfo.getFamilyId()).blockingFirst();
                if (result == null || !result.isSuccess()) {
                    return result;
                }
                result = mEndpointDataManager.endpointList(familyInfo, saveToDB).blockingFirst();
                if (result == null || !result.isSuccess()) {
                    return result;
                }
                result = mSceneDataManager.sceneList(familyInfo.getFamilyId()).blockingFirst();
                if (result == null || !result.isSuccess()) {
                    return result;
                }
                if (AppFunctionConfigs.ifttt.isEnable()) {
                    result = mIFTTTManager.linkageList(familyInfo.getFamilyId()).blockingFirst();
                    if (result == null || !result.isSuccess()) {
                        return result;
                    }
                }
                mEndpointDataManager.getShareDeviceList(BLAccountCacheHelper.userInfo().getUserId());
                return result;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<BaseResult>() {
              @Override
              public void accept(BaseResult result) {
                  listener.onResult(familyInfo.getFamilyId(), result);
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
                  listener.onResult(familyInfo.getFamilyId(), null);
              }
          });
    }
}
