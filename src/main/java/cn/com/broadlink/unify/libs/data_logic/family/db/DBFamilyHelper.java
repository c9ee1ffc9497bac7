/*
 * Reads and writes cached families through an ORMLite DAO keyed by family id. The constructor
 * opens the DAO once, and every method then goes through it. Each method catches SQLException,
 * logs it under its own name and returns null, an empty list or nothing, so callers cannot tell a
 * failed query from an empty table. updateAllFamilyList swaps the whole table inside one
 * transaction, while deleteAllFamilyList clears it without one.
 */
package cn.com.broadlink.unify.libs.data_logic.family.db;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The local family table. Families are kept in the order the cloud listed them; a failed
 * database call is logged and reads as "nothing stored".
 */
public class DBFamilyHelper {

    public Dao<BLFamilyInfo, String> mFamilyDao;

    /**
     * Only a failure to get the DAO is thrown, as IllegalStateException, because no other method
     * can work without the DAO.
     */
    public DBFamilyHelper(Class<? extends OrmLiteSqliteOpenHelper> helperClass) {
        OrmLiteSqliteOpenHelper helper = OpenHelperManager.getHelper(BLAppUtils.getApp(), helperClass);
        try {
            mFamilyDao = helper.getDao(BLFamilyInfo.class);
        } catch (SQLException e) {
            throw new IllegalStateException("family table unavailable", e);
        }
    }

    public BLFamilyInfo getFamily(String familyId) {
        // A null id returns null without running a query; an id with no row also yields null from
        // queryForId.
        if (familyId == null) {
            return null;
        }
        try {
            return mFamilyDao.queryForId(familyId);
        } catch (SQLException e) {
            BLLogUtils.e("DBFamilyHelper", "getFamily", e);
            return null;
        }
    }

    public List<BLFamilyInfo> getFamilyList() {
        try {
            return mFamilyDao.queryForAll();
        } catch (SQLException e) {
            BLLogUtils.e("DBFamilyHelper", "getFamilyList", e);
            return new ArrayList<>();
        }
    }

    public void createOrUpdateFamily(BLFamilyInfo familyInfo) {
        try {
            // Matches on familyId, the table's id column: an existing row is overwritten with all
            // of the given fields, and otherwise a new row is inserted.
            mFamilyDao.createOrUpdate(familyInfo);
        } catch (SQLException e) {
            BLLogUtils.e("DBFamilyHelper", "createOrUpdateFamily", e);
        }
    }

    /**
     * Replaces the whole table with the given list, in one transaction.
     */
    public void updateAllFamilyList(final List<BLFamilyInfo> familyList) {
        try {
            TransactionManager.callInTransaction(mFamilyDao.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    // The delete and the inserts share one transaction, so if any create throws
                    // (for example on a duplicate id in the list), everything rolls back and the
                    // old rows stay.
                    mFamilyDao.deleteBuilder().delete();
                    // A null list leaves the table empty; with the list [A, B] the table
                    // afterwards holds exactly A and B.
                    if (familyList != null) {
                        for (BLFamilyInfo familyInfo : familyList) {
                            mFamilyDao.create(familyInfo);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            BLLogUtils.e("DBFamilyHelper", "updateAllFamilyList", e);
        }
    }

    public void deleteFamily(String familyId) {
        try {
            mFamilyDao.deleteById(familyId);
        } catch (SQLException e) {
            BLLogUtils.e("DBFamilyHelper", "deleteFamily", e);
        }
    }

    public void deleteAllFamilyList() {
        try {
            mFamilyDao.deleteBuilder().delete();
        } catch (SQLException e) {
            BLLogUtils.e("DBFamilyHelper", "deleteAllFamilyList", e);
        }
    }
}
