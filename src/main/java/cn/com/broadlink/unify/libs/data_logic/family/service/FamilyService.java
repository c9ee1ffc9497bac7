/*
 * Declares the family endpoints as a Retrofit interface whose calls each return an RxJava
 * Observable of the cloud's answer. Callers get an implementation from Creater.newService,
 * choosing whether errors show a toast, and then subscribe. Each call about one family names it in
 * the familyid query parameter, while request objects travel as the body. Answers come wrapped in
 * BaseDataResult, or in BaseResult where no data comes back.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataCreatFamily;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyImg;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.ParamDeleteFamilyMember;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.ParamFamilyAdminTransfer;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Family cloud calls: families, members, family QR codes and the deletion of all of a user's
 * family data. The current user is the one of the session the client sends.
 */
public interface FamilyService {

    /**
     * The answer carries only the new family's id and its create time, not the whole family.
     */
    @POST("/appsync/group/family/add")
    Observable<BaseDataResult<DataCreatFamily>> createFamily(@Body BLFamilyInfo familyInfo);

    @POST("/appsync/group/family/list")
    Observable<BaseDataResult<DataFamilyList>> familyList();

    @POST("/appsync/group/family/info")
    Observable<BaseDataResult<DataFamilyInfo>> getFamilyInfo(@Query("familyid") String familyId);

    /**
     * The id travels in the query, and the body carries the family's fields to store.
     */
    @POST("/appsync/group/family/modify")
    Observable<BaseDataResult> modifyFamily(@Query("familyid") String familyId, @Body BLFamilyInfo familyInfo);

    /**
     * Multipart upload: picdata is the image part, and the answer gives the path of the new icon.
     */
    @Multipart
    @POST("/appsync/group/family/icon")
    Observable<BaseDataResult<DataFamilyImg>> modifyFamilyIcon(@Query("familyid") String familyId, @Part MultipartBody.Part picdata);

    @POST("/appsync/group/family/del")
    Observable<BaseDataResult> deleteFamily(@Query("familyid") String familyId);

    @POST("/appsync/group/family/quit")
    Observable<BaseDataResult> quitFamily(@Query("familyid") String familyId);

    @POST("/appsync/group/member/list")
    Observable<BaseDataResult<DataFamilyMemberList>> getFamilyMember(@Query("familyid") String familyId);

    /**
     * The body lists the user ids to remove, so several members can go in one call.
     */
    @POST("/appsync/group/member/del")
    Observable<BaseDataResult> deleteFamilyMember(@Query("familyid") String familyId, @Body ParamDeleteFamilyMember param);

    /**
     * Answers a BaseResult without data; the body names the new administrator.
     */
    @POST("/appsync/group/member/transfer")
    Observable<BaseResult> adminTransfer(@Query("familyid") String familyId, @Body ParamFamilyAdminTransfer param);

    /**
     * Fetches the invitation code text that the two calls below send back in their body.
     */
    @POST("/appsync/group/qrcode/get")
    Observable<BaseDataResult<DataQrCode>> getFamilyQrCode(@Query("familyid") String familyId);

    /**
     * Answers the family behind the code directly as a BLFamilyInfo, not wrapped the way
     * getFamilyInfo's answer is.
     */
    @POST("/appsync/group/qrcode/info")
    Observable<BaseDataResult<BLFamilyInfo>> getFamilyInfoByQrCode(@Body DataQrCode qrCode);

    /**
     * Joining answers like createFamily does: the joined family's id and its create time.
     */
    @POST("/appsync/group/qrcode/join")
    Observable<BaseDataResult<DataCreatFamily>> joinFamilyByQrCode(@Body DataQrCode qrCode);

    /**
     * content is the Base64 of the JSON request (account, verification code...), sent as a JSON
     * string.
     */
    @POST("/appsync/group/family/destroyall")
    Observable<BaseResult> deleteAllFamilyData(@Body String content, @Header("requestid") String requestId);

    /**
     * Static holder, so callers can build the service without keeping an instance; it holds no
     * state.
     */
    class Creater {
        /**
         * Only the first flag counts; none, null or false keep error toasts off. Each call builds
         * a new service on the current server.
         */
        public static FamilyService newService(Boolean... isShowErrorToast) {
            // A fresh factory per call carries this call's toast setting.
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // The checks run left to right, so a null or empty array never reaches the index and
            // reads as false.
            factory.showToastError(isShowErrorToast != null && isShowErrorToast.length > 0 && isShowErrorToast[0]);
            return factory.get().create(FamilyService.class);
        }
    }
}
