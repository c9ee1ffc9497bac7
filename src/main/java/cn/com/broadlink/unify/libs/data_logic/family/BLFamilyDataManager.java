/*
 * Wraps FamilyService calls as RxJava Observables and mirrors successful results into the local
 * family table through DBFamilyHelper. The write-back calls run the request, then inside concatMap
 * update the database only when the response is non-null and successful, then re-emit the response
 * unchanged. Failed responses still reach the subscriber. The remaining calls pass the service
 * Observable straight through without touching the database.
 */
package cn.com.broadlink.unify.libs.data_logic.family;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.FamilyService;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataCreatFamily;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyImg;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.ParamDeleteFamilyMember;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.ParamFamilyAdminTransfer;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BLFamilyDataManager {
    /**
     * Shared by every concatMap callback below; bound to AppDBHelper when the manager is
     * constructed.
     */
    public final DBFamilyHelper mDBFamilyHelper;

    public BLFamilyDataManager() {
        mDBFamilyHelper = new DBFamilyHelper(AppDBHelper.class);
    }

    public DBFamilyHelper getFamilyDBHelper() {
        return mDBFamilyHelper;
    }

    /**
     * On success, loads the stored family, sets its master to newAdminId and saves it back.
     */
    public Observable<BaseResult> adminTransfer(final String familyId, final String newAdminId) {
        ParamFamilyAdminTransfer familyAdminTransfer = new ParamFamilyAdminTransfer();
        familyAdminTransfer.setNewmaster(newAdminId);
        return FamilyService.Creater.newService(true).adminTransfer(familyId, familyAdminTransfer).concatMap(new Function<BaseResult, ObservableSource<? extends BaseResult>>() {
            @Override
            public ObservableSource<? extends BaseResult> apply(BaseResult baseResult) {
                if (baseResult != null && baseResult.isSuccess()) {
                    BLFamilyInfo familyInfo = mDBFamilyHelper.getFamily(familyId);
                    familyInfo.setMaster(newAdminId);
                    mDBFamilyHelper.createOrUpdateFamily(familyInfo);
                }

                return Observable.just(baseResult);
            }
        });
    }

    /**
     * Builds a fresh result carrying the server's msg and status. On success, it fills the family
     * id and create time from the server, sets master and creator to the current user, saves the
     * family, and attaches a fastjson copy as data. A null response makes the mapper return null,
     * which RxJava delivers as an error.
     */
    public Observable<BaseDataResult<BLFamilyInfo>> createFamily(final BLFamilyInfo familyInfo) {
        return FamilyService.Creater.newService(true).createFamily(familyInfo).concatMap(new Function<BaseDataResult<DataCreatFamily>, ObservableSource<? extends BaseDataResult<BLFamilyInfo>>>() {
            @Override
            public ObservableSource<? extends BaseDataResult<BLFamilyInfo>> apply(BaseDataResult<DataCreatFamily> creatFamilyBaseDataResult) {
                BaseDataResult<BLFamilyInfo> result = null;
                if (creatFamilyBaseDataResult != null) {
                    result = new BaseDataResult<>();
                    result.setMsg(creatFamilyBaseDataResult.getMsg());
                    result.setStatus(creatFamilyBaseDataResult.getStatus());
                }
                if (creatFamilyBaseDataResult != null && creatFamilyBaseDataResult.isSuccess()) {
                    DataCreatFamily data = creatFamilyBaseDataResult.dataInfo(DataCreatFamily.class);
                    familyInfo.setFamilyId(data.getFamilyId());
                    familyInfo.setCreateTime(data.getCreateTime());
                    familyInfo.setMaster(BLAccountCacheHelper.userInfo().getUserId());
                    familyInfo.setCreateuser(BLAccountCacheHelper.userInfo().getUserId());
                    mDBFamilyHelper.createOrUpdateFamily(familyInfo);

                    result.setData(JSON.parseObject(JSON.toJSONString(familyInfo)));
                }

                return result != null ? Observable.just(result) : null;
            }
        });
    }

    /**
     * Sends the account as "phone" or "email" depending on BLRegexUtils.isEmail, with "type" fixed
     * to "phone". The JSON is Base64-encoded through BLEncryptUtils, and the request id is
     * "android-" plus the current millis. Returns null if the JSON can't be built, so callers must
     * check for null.
     */
    public Observable<BaseResult> deleteAllFamilyData(String account, String code) {
        String requestId = "android-" + System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject();
            if (!BLRegexUtils.isEmail(account)) {
                jsonObject.put("phone", account);
            } else {
                jsonObject.put("email", account);
            }
            jsonObject.put("type", "phone");
            jsonObject.put("code", code);
            jsonObject.put("companyid", BLLet.getCompanyid());
            jsonObject.put("codetype", "destroycode");

            String content = BLEncryptUtils.base64Encode(jsonObject.toString());

            return FamilyService.Creater.newService(false).deleteAllFamilyData(content, requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pass-through calls: no local database change happens here.
     */
    public Observable<BaseDataResult> deleteFamilyMember(String familyId, ParamDeleteFamilyMember paramDeleteFamilyMember) {
        return FamilyService.Creater.newService(true).deleteFamilyMember(familyId, paramDeleteFamilyMember);
    }

    public Observable<BaseDataResult<DataFamilyInfo>> familyInfo(String familyId) {
        return FamilyService.Creater.newService(true).getFamilyInfo(familyId);
    }

    /**
     * Uses the no-argument service; on success the whole local family list is replaced via
     * updateAllFamilyList.
     */
    public Observable<BaseDataResult<DataFamilyList>> familyList() {
        return FamilyService.Creater.newService().familyList().concatMap(new Function<BaseDataResult<DataFamilyList>, ObservableSource<? extends BaseDataResult<DataFamilyList>>>() {
            @Override
            public ObservableSource<? extends BaseDataResult<DataFamilyList>> apply(BaseDataResult<DataFamilyList> baseResult) {

                //保存家庭信息至数据库
                if (baseResult != null && baseResult.isSuccess()) {
                    List<BLFamilyInfo> familyInfoList = (baseResult).dataInfo(DataFamilyList.class).getFamilyList();
                    mDBFamilyHelper.updateAllFamilyList(familyInfoList);
                }
                return Observable.just(baseResult);
            }
        });
    }


    public Observable<BaseDataResult<BLFamilyInfo>> getFamilyInfoByQrCode(String qrcodeUrl) {
        DataQrCode dataQrCode = new DataQrCode();
        dataQrCode.setQrcode(qrcodeUrl);
        return FamilyService.Creater.newService(false).getFamilyInfoByQrCode(dataQrCode);
    }

    public Observable<BaseDataResult<DataFamilyMemberList>> getFamilyMember(String familyId) {
        return FamilyService.Creater.newService(true).getFamilyMember(familyId);
    }

    public Observable<BaseDataResult<DataQrCode>> getFamilyQrCode(String familyId) {
        return FamilyService.Creater.newService(true).getFamilyQrCode(familyId);
    }

    /**
     * Joining does not store the family locally; a later familyList call is what refreshes the
     * table.
     */
    public Observable<BaseDataResult<DataCreatFamily>> joinFamilyByQrCode(String qrcodeUrl) {
        DataQrCode dataQrCode = new DataQrCode();
        dataQrCode.setQrcode(qrcodeUrl);
        return FamilyService.Creater.newService(true).joinFamilyByQrCode(dataQrCode);
    }

    /**
     * Uploads the file as multipart field "picdata", always typed image/png. On success, the
     * stored family's icon is set to the path the server returns.
     */
    public Observable<BaseDataResult<DataFamilyImg>> modifyFaimlyIcon(final String familyId, String filePath) {
        File fileCover = new File(filePath);
        RequestBody file = RequestBody.create(MediaType.parse("image/png"), fileCover);

        MultipartBody.Part part = MultipartBody.Part.createFormData("picdata", fileCover.getName(), file);

        return FamilyService.Creater.newService(false).modifyFamilyIcon(familyId, part).concatMap(new Function<BaseDataResult<DataFamilyImg>, ObservableSource<? extends BaseDataResult<DataFamilyImg>>>() {
            @Override
            public ObservableSource<? extends BaseDataResult<DataFamilyImg>> apply(BaseDataResult<DataFamilyImg> dataFamilyImgBaseDataResult) {
                //保存家庭信息至数据库
                if (dataFamilyImgBaseDataResult != null && dataFamilyImgBaseDataResult.isSuccess()) {
                    BLFamilyInfo familyInfo = mDBFamilyHelper.getFamily(familyId);
                    familyInfo.setIcon(dataFamilyImgBaseDataResult.dataInfo(DataFamilyImg.class).getIconPath());
                    mDBFamilyHelper.createOrUpdateFamily(familyInfo);
                }
                return Observable.just(dataFamilyImgBaseDataResult);
            }
        });
    }

    /**
     * On success, saves the caller's object exactly as it was sent.
     */
    public Observable<BaseDataResult> modifyFamily(final BLFamilyInfo familyInfo) {
        return FamilyService.Creater.newService(true).modifyFamily(familyInfo.getFamilyId(), familyInfo).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult) {
                if (baseDataResult != null && baseDataResult.isSuccess()) {
                    mDBFamilyHelper.createOrUpdateFamily(familyInfo);
                }
                return Observable.just(baseDataResult);
            }
        });
    }

    /**
     * The master deletes the family on the server; any other member quits it. For example, master
     * "u1" with current user "u1" takes the delete branch. Either way the local row is removed
     * only on success.
     */
    public Observable<BaseDataResult> quitFamily(final BLFamilyInfo familyInfo) {
        final String familyId = familyInfo.getFamilyId();
        if (familyInfo.getMaster() != null && familyInfo.getMaster().equals(BLAccountCacheHelper.userInfo().getUserId())) {
            return FamilyService.Creater.newService(true).deleteFamily(familyId).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
                @Override
                public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult) {
                    if (baseDataResult != null && baseDataResult.isSuccess()) {
                        mDBFamilyHelper.deleteFamily(familyId);
                    }
                    return Observable.just(baseDataResult);
                }
            });
        }
        return FamilyService.Creater.newService(true).quitFamily(familyId).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseDataResult) {
                if (baseDataResult != null && baseDataResult.isSuccess()) {
                    mDBFamilyHelper.deleteFamily(familyId);
                }
                return Observable.just(baseDataResult);
            }
        });
    }

}
