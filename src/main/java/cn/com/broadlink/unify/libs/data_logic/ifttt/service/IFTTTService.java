package cn.com.broadlink.unify.libs.data_logic.ifttt.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.DataLinkageBackground;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.DataLinkageList;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The cloud's linkage (IFTTT rule) service: the rules of a family, saving, switching and deleting
 * one, and the upload of a rule's background picture.
 */
public interface IFTTTService {

    @POST("/app/linkage/list")
    Observable<BaseDataResult<DataLinkageList>> linkageList(@Header("familyid") String familyId);

    /** Creates the rule (no ruleid yet) or replaces it; answers the saved rule with its id. */
    @POST("/app/linkage/save")
    Observable<BaseDataResult<IFTTTInfo>> saveLinkage(@Header("familyid") String familyId, @Body IFTTTInfo body);

    /** Body: {"ruleid", "enable"}. */
    @POST("/app/linkage/enable")
    Observable<BaseDataResult> enableLinkage(@Header("familyid") String familyId, @Body Map<String, Object> body);

    /** Body: {"ruleid"}. */
    @POST("/app/linkage/delete")
    Observable<BaseDataResult> deleteLinkage(@Header("familyid") String familyId, @Body Map<String, Object> body);

    /** Stores the picture (part "picdata"); answers where it is kept. */
    @Multipart
    @POST("/app/linkage/background")
    Observable<BaseDataResult<DataLinkageBackground>> uploadBackground(@Header("familyid") String familyId, @Part MultipartBody.Part picdata);

    class Creater {
        /** Only the first flag counts: true shows error toasts. Each call returns a new service. */
        public static IFTTTService newService(Boolean... isShowErrorToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            factory.showToastError(isShowErrorToast != null && isShowErrorToast.length > 0 && isShowErrorToast[0] != null && isShowErrorToast[0]);
            return factory.get().create(IFTTTService.class);
        }
    }
}
