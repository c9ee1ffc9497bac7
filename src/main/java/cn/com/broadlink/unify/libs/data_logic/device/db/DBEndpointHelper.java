/*
 * Wraps an ORMLite helper to read and write two tables: family devices keyed by endpoint id, and
 * shared devices keyed by userId_endpointId. DAOs are looked up on each call rather than held. The
 * two bulk update methods delete one family's or one user's rows and re-insert the given list
 * inside a single transaction, so a failure midway rolls back to the old rows. SQL errors are
 * printed and not rethrown, so callers get no signal that a write failed.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Local cache of the family devices (endpointInfo table) and of the devices shared with a user
 * (shareEndpointInfo table). Read failures give null or an empty list.
 */
public class DBEndpointHelper {

    /**
     * Shared helper whose connection source backs both DAOs and the transactions.
     */
    private final AppDBHelper mHelper;

    public DBEndpointHelper(Class<AppDBHelper> helperClass) {
        // OpenHelperManager hands out one helper per process and counts each getHelper call.
        mHelper = OpenHelperManager.getHelper(BLAppUtils.getApp(), helperClass);
    }

    private Dao<BLEndpointInfo, String> endpointDao() throws SQLException {
        // DaoManager caches DAOs per connection source and class, so calling this per operation
        // does not rebuild them.
        return DaoManager.createDao(mHelper.getConnectionSource(), BLEndpointInfo.class);
    }

    private Dao<ShareEndpointInfo, String> shareDao() throws SQLException {
        return DaoManager.createDao(mHelper.getConnectionSource(), ShareEndpointInfo.class);
    }

    public BLEndpointInfo endpointInfo(String endpointId) {
        // A null id returns null before any query is built.
        if (endpointId == null) {
            return null;
        }
        try {
            return endpointDao().queryForId(endpointId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The family's devices, in list order; roomId and productId narrow the list when not null. */
    public List<BLEndpointInfo> endpointList(String familyId, String roomId, String productId) {
        try {
            QueryBuilder<BLEndpointInfo, String> builder = endpointDao().queryBuilder();
            Where<BLEndpointInfo, String> where = builder.where();
            where.eq("familyId", new SelectArg(familyId == null ? "" : familyId));
            if (roomId != null) {
                where.and().eq("roomId", new SelectArg(roomId));
            }
            if (productId != null) {
                where.and().eq("productId", new SelectArg(productId));
            }
            // Ascending by the order column; rows with equal order come back in whatever order the
            // database gives.
            builder.orderBy("order", true);
            return builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void createOrUpdate(BLEndpointInfo endpointInfo) {
        try {
            // Inserts when no row has this endpointId, otherwise overwrites every column of that
            // row.
            endpointDao().createOrUpdate(endpointInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Replaces the family's cached devices with the given list, in one transaction. */
    public void updateFamilyEndpoints(final String familyId, final List<BLEndpointInfo> list) {
        try {
            final Dao<BLEndpointInfo, String> dao = endpointDao();
            TransactionManager.callInTransaction(mHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    DeleteBuilder<BLEndpointInfo, String> deleteBuilder = dao.deleteBuilder();
                    // Deletes only this family's rows; other families' cached devices stay.
                    deleteBuilder.where().eq("familyId", new SelectArg(familyId));
                    deleteBuilder.delete();
                    // A null list just clears the family's rows.
                    if (list != null) {
                        for (BLEndpointInfo info : list) {
                            // Each item is stamped with familyId before saving, so the objects
                            // passed in are changed and any familyId they carried is replaced.
                            info.setFamilyId(familyId);
                            dao.createOrUpdate(info);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteEndpoint(String endpointId) {
        try {
            endpointDao().deleteById(endpointId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Empties both tables (logout). */
    public void deleteAll() {
        try {
            endpointDao().deleteBuilder().delete();
            shareDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ShareEndpointInfo> shareList(String userId) {
        try {
            // A null userId is matched as the empty string, as in endpointList.
            return shareDao().queryBuilder().where().eq("userId", new SelectArg(userId == null ? "" : userId)).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public ShareEndpointInfo shareInfo(String userId, String endpointId) {
        try {
            // Builds the key the same way updateShareList stores it: user u1 and device e7 give
            // u1_e7; a null part becomes the text null.
            return shareDao().queryForId(userId + "_" + endpointId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Replaces the devices shared with userId by the given list, in one transaction. */
    public void updateShareList(final String userId, final List<ShareEndpointInfo> list) {
        try {
            final Dao<ShareEndpointInfo, String> dao = shareDao();
            TransactionManager.callInTransaction(mHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    DeleteBuilder<ShareEndpointInfo, String> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("userId", new SelectArg(userId));
                    deleteBuilder.delete();
                    if (list != null) {
                        for (ShareEndpointInfo info : list) {
                            info.setUserId(userId);
                            // The composite key makes one device shared with two users two rows;
                            // getEndpointInfo() must not be null here.
                            info.setId(userId + "_" + info.getEndpointInfo().getEndpointId());
                            dao.createOrUpdate(info);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
