package cn.com.broadlink.unify.libs.data_logic.scene.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ParamQueryHistory;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.ResultSceneHistoryDetailList;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyListResult;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The cloud's scene service: scenes of a family with their commands, scene categories and the
 * run history.
 */
public interface ISceneService {

    @POST("/app/scene/list")
    Observable<BaseDataResult<DataSceneList>> sceneList(@Header("familyid") String familyId);

    /** Creates the scene (no sceneId yet) or replaces it; answers the saved scene with its id. */
    @POST("/app/scene/save")
    Observable<BaseDataResult<SceneData>> saveScene(@Header("familyid") String familyId, @Body SceneData body);

    /** Body: {"sceneId"}. */
    @POST("/app/scene/delete")
    Observable<BaseDataResult> deleteScene(@Header("familyid") String familyId, @Body Map<String, Object> body);

    @POST("/app/scene/classify")
    Observable<SceneClassifyListResult> sceneClassifyList();

    @POST("/app/scene/history")
    Observable<ResultSceneHistoryDetailList> sceneHistory(@Body ParamQueryHistory body);

    /**
     * The scene templates offered to the family, as the raw answer text: data {"templates": [...]},
     * each with its default name and icon and its actions (the pids they apply to, params, vals).
     */
    @POST("/app/scene/template")
    Observable<String> sceneTemplateList(@Header("familyid") String familyId);

    /** Records one finished run. */
    @POST("/app/scene/history/add")
    Observable<BaseResult> addSceneHistory(@Header("familyid") String familyId, @Body SceneExecuteTaskInfo body);

    class Creater {
        /** Only the first flag counts: true shows error toasts. Each call returns a new service. */
        public static ISceneService newService(Boolean... isShowErrorToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            factory.showToastError(isShowErrorToast != null && isShowErrorToast.length > 0 && isShowErrorToast[0] != null && isShowErrorToast[0]);
            return factory.get().create(ISceneService.class);
        }
    }
}
