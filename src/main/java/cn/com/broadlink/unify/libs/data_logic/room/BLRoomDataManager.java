/*
 * Each cloud method returns the service Observable mapped so that a success answer updates the
 * local room_info table before the result reaches the subscriber. Null or failed answers pass
 * through and leave the table unchanged. The cache reads are synchronous DAO queries. On an SQL
 * error they log it and return an empty list or null. Every method shares the one DAO that the
 * constructor opens.
 */
package cn.com.broadlink.unify.libs.data_logic.room;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataRoomList;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Rooms of the families: cloud calls through BLRoomAPI, mirrored into the local room table after
 * a success answer. The cache reads come from that table, in room order.
 */
public class BLRoomDataManager {

    /**
     * The DAO is keyed by roomid, and every query here sorts on the room_order column.
     */
    public Dao<BLRoomInfo, String> mRoomDao;

    public BLRoomDataManager() {
        try {
            // An SQL failure becomes an unchecked IllegalStateException, so construction fails
            // instead of leaving a null DAO.
            mRoomDao = OpenHelperManager.getHelper(BLAppUtils.getApp(), AppDBHelper.class).getDao(BLRoomInfo.class);
        } catch (SQLException e) {
            throw new IllegalStateException("room table unavailable", e);
        }
    }

    /**
     * The rooms of the current family.
     */
    public List<BLRoomInfo> roomCacheList() {
        return roomCacheList(BLFamilyCacheHelper.curtFamilyID());
    }

    public List<BLRoomInfo> roomCacheList(String familyId) {
        try {
            // Rows are sorted by room_order ascending, so stored orders 2, 0, 1 come back as 0, 1,
            // 2.
            return mRoomDao.queryBuilder().orderBy("room_order", true).where().eq("familyid", familyId).query();
        } catch (SQLException e) {
            // An empty list here looks the same as a family with no rooms.
            BLLogUtils.e("BLRoomDataManager", "roomCacheList", e);
            return new ArrayList<>();
        }
    }

    public BLRoomInfo roomInfo(String roomId) {
        // A null id returns null without querying.
        if (roomId == null) {
            return null;
        }
        try {
            return mRoomDao.queryForId(roomId);
        } catch (SQLException e) {
            BLLogUtils.e("BLRoomDataManager", "roomInfo", e);
            return null;
        }
    }

    /**
     * Downloads a family's rooms and replaces that family's cached rooms with them.
     */
    public Observable<BaseDataResult<DataRoomList>> roomList(final String familyId) {
        return BLRoomAPI.service().roomList(familyId).map(new Function<BaseDataResult<DataRoomList>, BaseDataResult<DataRoomList>>() {
            @Override
            public BaseDataResult<DataRoomList> apply(BaseDataResult<DataRoomList> result) throws Exception {
                if (result != null && result.isSuccess()) {
                    final List<BLRoomInfo> rooms = result.dataInfo(DataRoomList.class).getRoomList();
                    // The delete and the re-insert run in one transaction, so a failure part way
                    // rolls back to the old cache. Rooms the cloud no longer lists are removed.
                    TransactionManager.callInTransaction(mRoomDao.getConnectionSource(), new Callable<Void>() {
                        @Override
                        public Void call() throws SQLException {
                            mRoomDao.delete(roomCacheList(familyId));
                            for (BLRoomInfo room : rooms) {
                                // Each answer room gets the requested familyId, so the familyid
                                // query in roomCacheList finds it.
                                room.setFamilyid(familyId);
                                mRoomDao.createOrUpdate(room);
                            }
                            return null;
                        }
                    });
                }
                return result;
            }
        });
    }

    /**
     * Adds the room after the family's last one; the answer carries it with its new id.
     */
    public Observable<BaseDataResult<DataEditRoom>> addRoom(final String familyId, BLRoomInfo roomInfo) {
        roomInfo.setFamilyid(familyId);
        // The order is the cached count: with rooms at orders 0, 1 and 2 the new room gets 3. This
        // holds only while the cache matches the cloud.
        roomInfo.setOrder(roomCacheList(familyId).size());
        DataEditRoom param = new DataEditRoom();
        param.getAddroom().add(roomInfo);
        return BLRoomAPI.service().addRoom(familyId, param).map(new Function<BaseDataResult<DataEditRoom>, BaseDataResult<DataEditRoom>>() {
            @Override
            public BaseDataResult<DataEditRoom> apply(BaseDataResult<DataEditRoom> result) throws Exception {
                if (result != null && result.isSuccess()) {
                    // The answer's addroom entries carry the ids the cloud gave the rooms, and
                    // each is cached with createOrUpdate.
                    for (BLRoomInfo room : result.dataInfo(DataEditRoom.class).getAddroom()) {
                        room.setFamilyid(familyId);
                        mRoomDao.createOrUpdate(room);
                    }
                }
                return result;
            }
        });
    }

    /**
     * Saves the room's fields (its name) in its family.
     */
    public Observable<BaseDataResult> modifyRoom(final BLRoomInfo roomInfo) {
        return BLRoomAPI.service().modifyRoom(roomInfo.getFamilyid(), roomInfo).map(new Function<BaseDataResult, BaseDataResult>() {
            @Override
            public BaseDataResult apply(BaseDataResult result) throws Exception {
                if (result != null && result.isSuccess()) {
                    // update matches on roomid, so a room that isn't already cached is not
                    // inserted.
                    mRoomDao.update(roomInfo);
                }
                return result;
            }
        });
    }

    /**
     * Saves the current family's rooms in the given order (first = 0).
     */
    public Observable<BaseDataResult> editRoomOrder(final List<BLRoomInfo> roomInfos) {
        // Orders are rewritten on the caller's own objects before the request is sent. A list [B,
        // A] sets B to 0 and A to 1, and the objects keep these orders even if the call fails.
        for (int i = 0; i < roomInfos.size(); i++) {
            roomInfos.get(i).setOrder(i);
        }
        DataRoomList param = new DataRoomList();
        param.setRoomList(roomInfos);
        // The family id comes from the current family, not from the rooms' familyid fields.
        return BLRoomAPI.service().editRoomOrder(BLFamilyCacheHelper.curtFamilyID(), param).map(new Function<BaseDataResult, BaseDataResult>() {
            @Override
            public BaseDataResult apply(BaseDataResult result) throws Exception {
                if (result != null && result.isSuccess()) {
                    // Each room is updated on its own, outside any transaction.
                    for (BLRoomInfo room : roomInfos) {
                        mRoomDao.update(room);
                    }
                }
                return result;
            }
        });
    }
}
