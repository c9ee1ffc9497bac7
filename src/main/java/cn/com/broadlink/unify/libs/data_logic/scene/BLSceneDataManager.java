package cn.com.broadlink.unify.libs.data_logic.scene;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.ISceneService;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamQueryHistory;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ResultSceneHistoryDetailList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyListResult;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneData;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the cloud scene service and mirrors its results into the local scene tables, which change
 * only after a success answer. The cache methods read the current family's local tables.
 */
public class BLSceneDataManager {

    public final DBSceneHelper mDBSceneHelper;

    public BLSceneDataManager() {
        mDBSceneHelper = new DBSceneHelper(AppDBHelper.class);
    }

    public List<BLSceneInfo> sceneCacheList() {
        return mDBSceneHelper.sceneList(BLFamilyCacheHelper.curtFamilyID());
    }

    public BLSceneInfo sceneInfo(String sceneId) {
        return mDBSceneHelper.getSceneInfoBySceneId(sceneId);
    }

    public List<SceneDevItemInfo> sceneDevCmdListList(String sceneId) {
        return mDBSceneHelper.sceneDevCmdListList(sceneId);
    }

    /** The family's scenes from the cloud, which replace the family's cached scenes on success. */
    public Observable<BaseDataResult<DataSceneList>> sceneList(final String familyId) {
        return ISceneService.Creater.newService().sceneList(familyId).map(new Function<BaseDataResult<DataSceneList>, BaseDataResult<DataSceneList>>() {
            @Override
            public BaseDataResult<DataSceneList> apply(BaseDataResult<DataSceneList> result) {
                if (result != null && result.isSuccess()) {
                    DataSceneList data = result.dataInfo(DataSceneList.class);
                    mDBSceneHelper.updateFamilyScenes(familyId, data != null ? data.getScenes() : null);
                }
                return result;
            }
        });
    }

    /**
     * Saves the scene with its commands in the current family. A new scene (no id) gets the id the
     * cloud hands out, set on sceneInfo.
     */
    public Observable<BaseDataResult> createOrUpdateScene(final BLSceneInfo sceneInfo, final List<SceneDevItemInfo> items) {
        final String familyId = BLFamilyCacheHelper.curtFamilyID();
        sceneInfo.setFamilyId(familyId);
        // Reading extend writes changes made through getExtendInfo into the field that is sent.
        sceneInfo.getExtend();
        SceneData body = new SceneData();
        body.setScene(sceneInfo);
        body.setDevList(items);
        return ISceneService.Creater.newService(true).saveScene(familyId, body).map(new Function<BaseDataResult<SceneData>, BaseDataResult>() {
            @Override
            public BaseDataResult apply(BaseDataResult<SceneData> result) {
                if (result != null && result.isSuccess()) {
                    SceneData saved = result.dataInfo(SceneData.class);
                    sceneInfo.setSceneId(saved.getScene().getSceneId());
                    mDBSceneHelper.saveScene(sceneInfo, items);
                }
                return result;
            }
        });
    }

    public Observable<BaseDataResult> deleteScene(final String sceneId) {
        Map<String, Object> body = new HashMap<>();
        body.put("sceneId", sceneId);
        return ISceneService.Creater.newService().deleteScene(BLFamilyCacheHelper.curtFamilyID(), body).map(new Function<BaseDataResult, BaseDataResult>() {
            @Override
            public BaseDataResult apply(BaseDataResult result) {
                if (result != null && result.isSuccess()) {
                    mDBSceneHelper.deleteScene(sceneId);
                }
                return result;
            }
        });
    }

    /** The family's scene templates, as the raw answer text (see ISceneService.sceneTemplateList). */
    public Observable<String> sceneTemplateList() {
        return ISceneService.Creater.newService().sceneTemplateList(BLFamilyCacheHelper.curtFamilyID());
    }

    public Observable<SceneClassifyListResult> sceneClassifyList() {
        return ISceneService.Creater.newService().sceneClassifyList();
    }

    public Observable<ResultSceneHistoryDetailList> sceneHistoryList(ParamQueryHistory param) {
        return ISceneService.Creater.newService().sceneHistory(param);
    }
}
