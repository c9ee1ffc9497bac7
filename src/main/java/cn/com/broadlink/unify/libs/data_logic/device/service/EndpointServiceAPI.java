package cn.com.broadlink.unify.libs.data_logic.device.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataFwVersionList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataVirtualDid;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The cloud's device service: the devices of a family, device sharing between users, virtual
 * device ids and firmware versions. The user is the one of the common "userid" header.
 */
public class EndpointServiceAPI {

    public interface Service {

        @POST("/app/endpoint/list")
        Observable<BaseDataResult<DataEndpointList>> endpointList(@Header("familyid") String familyId);

        /** Saves every attribute of the device (created when the family does not hold it yet). */
        @POST("/app/endpoint/modify")
        Observable<BaseDataResult> modifyEndpoint(@Header("familyid") String familyId, @Body BLEndpointInfo endpointInfo);

        /** Body: {"endpointId"}. */
        @POST("/app/endpoint/delete")
        Observable<BaseDataResult> deleteEndpoint(@Header("familyid") String familyId, @Body Map<String, Object> body);

        @POST("/app/endpoint/share/list")
        Observable<BaseDataResult<DataShareEndpointList>> shareList();

        /** Body: {"endpointIds"}; a code that shares these devices of the family, for a while. */
        @POST("/app/endpoint/share/create")
        Observable<BaseDataResult<DataShareQrCode>> shareCreate(@Header("familyid") String familyId, @Body Map<String, Object> body);

        /** Body: {"qrcode"}. */
        @POST("/app/endpoint/share/query")
        Observable<ResultGetEndpointInfoListByQrCode> shareQuery(@Body Map<String, Object> body);

        /** Body: {"qrcode"}; the devices the code offers are shared with the user. */
        @POST("/app/endpoint/share/add")
        Observable<BaseResult> shareAdd(@Body Map<String, Object> body);

        /** Body: {"endpointId", "gatewayId", "ownerUserId"}. */
        @POST("/app/endpoint/share/quit")
        Observable<BaseResult> shareQuit(@Body Map<String, Object> body);

        /** Body: {"type", "pid"}. */
        @POST("/app/endpoint/vdid/apply")
        Observable<BaseDataResult<DataVirtualDid>> applyVirtualDid(@Body Map<String, Object> body);

        /** Body: {"type", "version"}. */
        @POST("/app/endpoint/firmware/list")
        Observable<BaseDataResult<DataFwVersionList>> firmwareList(@Body Map<String, Object> body);
    }

    /** A new service on the current base URL; failures show no toast. */
    public Service service() {
        AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
        factory.showToastError(false);
        return factory.get().create(Service.class);
    }
}
