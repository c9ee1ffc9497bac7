/*
 * Builds the calls to the cloud private-data service. A query looks up data by a list of user ids.
 * Add and update both send the caller's JSON text together with the cached user id.
 * BLAccountService.queryUserPrivateData reads the query result through blockingFirst and takes its
 * first entry.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.private_data.IUserPrivateDataService;
import cn.com.broadlink.unify.libs.private_data.data.ParamUserPrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ParamUserPrivateDataQuery;
import cn.com.broadlink.unify.libs.private_data.data.ResultQueryUserPrivateData;

import io.reactivex.Observable;

import java.util.List;

/**
 * The logged-in user's private data (a JSON text of user settings, e.g. {"weather":true}) kept
 * in the cloud.
 */
public class BLUserPrivateDataManager {

    /**
     * The query takes the ids from the caller instead of the cache, so it can ask for users other
     * than the logged-in one.
     */
    public Observable<ResultQueryUserPrivateData> queryUserPrivateDataManager(List<String> userIds) {
        ParamUserPrivateDataQuery param = new ParamUserPrivateDataQuery();
        param.setUserids(userIds);
        return IUserPrivateDataService.Creater.newService().userPrivateDataQuery(param);
    }

    public Observable<BaseResult> addUserPrivateDataManager(String data) {
        // Add and update build the service with newService(true), unlike the query, and send the
        // same parameter shape built by param.
        return IUserPrivateDataService.Creater.newService(true).userPrivateDataAdd(param(data));
    }

    public Observable<BaseResult> updateUserPrivateDataManger(String data) {
        return IUserPrivateDataService.Creater.newService(true).userPrivateDataUpdate(param(data));
    }

    private ParamUserPrivateData param(String data) {
        ParamUserPrivateData param = new ParamUserPrivateData();
        // The user id is read from the cache on each call, so it always follows the current login.
        param.setUserid(BLAccountCacheHelper.userInfo().getUserId());
        param.setData(data);
        return param;
    }
}
