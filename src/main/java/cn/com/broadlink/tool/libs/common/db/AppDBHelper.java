package cn.com.broadlink.tool.libs.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's one ORMLite database. The tables are the ones the app's table provider lists
 * (registered through BLDBCreateHelper.init). The area DB helpers get this helper from
 * OpenHelperManager with AppDBHelper.class and take their DAOs from it.
 */
public class AppDBHelper extends OrmLiteSqliteOpenHelper {

    public static final String DB_NAME = "app_data.db";

    /**
     * Raise this when a table changes; an upgrade drops and recreates every table, the cloud
     * being the source the data is downloaded from again.
     */
    public static final int DB_VERSION = 1;

    public AppDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : BLDBCreateHelper.tables()) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("create tables failed", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : BLDBCreateHelper.tables()) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("drop tables failed", e);
        }
        onCreate(database, connectionSource);
    }
}
