/*
 * Reads and writes BLProductInfo rows through ORMLite, keyed by pid. Each method gets the DAO anew
 * and catches SQLException itself, printing it and returning null, an empty list or nothing, so
 * callers never see a database error.
 */
package cn.com.broadlink.unify.libs.data_logic.product.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Local cache of the product catalogue (productInfo table).
 */
public class DBProductHelper {

    private final AppDBHelper mHelper;

    public DBProductHelper(Class<AppDBHelper> helperClass) {
        mHelper = OpenHelperManager.getHelper(BLAppUtils.getApp(), helperClass);
    }

    /**
     * DaoManager caches DAOs per connection source and class, so calling this in each method does
     * not build a new one each time.
     */
    private Dao<BLProductInfo, String> dao() throws SQLException {
        return DaoManager.createDao(mHelper.getConnectionSource(), BLProductInfo.class);
    }

    public BLProductInfo productInfo(String pid) {
        if (pid == null) {
            return null;
        }
        try {
            // queryForId gives null when no row has this pid.
            return dao().queryForId(pid);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<BLProductInfo> productList() {
        try {
            return dao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Creates or updates the given products in one transaction. */
    public void createOrUpdate(final List<BLProductInfo> list) {
        try {
            final Dao<BLProductInfo, String> dao = dao();
            // All writes share one transaction: if any row fails, the whole list is rolled back
            // and the error is printed.
            TransactionManager.callInTransaction(mHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (BLProductInfo info : list) {
                        // createOrUpdate inserts a new pid and overwrites every field of an
                        // existing one.
                        dao.createOrUpdate(info);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Drops every cached product (the catalogue differs per server). */
    public void clearDB() {
        try {
            // A delete builder with no where clause removes all rows.
            dao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
