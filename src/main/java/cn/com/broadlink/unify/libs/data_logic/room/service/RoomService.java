/*
 * Every call is a POST that sends the family id as the familyid query parameter.
 */
package cn.com.broadlink.unify.libs.data_logic.room.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataRoomList;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Room cloud calls of a family; BLRoomAPI holds the instance.
 */
public interface RoomService {

    /**
     * roomList sends no body. Its answer's room list is what BLRoomDataManager.roomList writes to
     * the cache.
     */
    @POST("/appsync/group/room/list")
    Observable<BaseDataResult<DataRoomList>> roomList(@Query("familyid") String familyId);

    @POST("/appsync/group/room/add")
    Observable<BaseDataResult<DataEditRoom>> addRoom(@Query("familyid") String familyId, @Body DataEditRoom param);

    /**
     * The whole BLRoomInfo is sent as the body, not only the changed name.
     */
    @POST("/appsync/group/room/modify")
    Observable<BaseDataResult> modifyRoom(@Query("familyid") String familyId, @Body BLRoomInfo roomInfo);

    /**
     * Each room in the body carries the order value the caller set on it.
     */
    @POST("/appsync/group/room/order")
    Observable<BaseDataResult> editRoomOrder(@Query("familyid") String familyId, @Body DataRoomList param);
}
