/*
 * Keeps the local copy of scenes and their commands through ORMLite. Reads come back sorted by the
 * order column. Writes go through saveSceneRows and deleteSceneRows, which always handle a scene
 * row together with its command rows, linked by sceneId. updateFamilyScenes and saveScene run
 * those steps in a transaction, and write failures are only printed.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneData;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Local cache of the family scenes (sceneInfo table) and their device commands (sceneDevItemInfo
 * table). Read failures give null or an empty list.
 */
public class DBSceneHelper {

    /**
     * Helper obtained from OpenHelperManager for the application context; its connection source
     * backs every DAO and transaction of this class.
     */
    private final AppDBHelper mHelper;

    public DBSceneHelper(Class<AppDBHelper> helperClass) {
        mHelper = OpenHelperManager.getHelper(BLAppUtils.getApp(), helperClass);
    }

    /**
     * DaoManager caches DAOs per connection source and class, so calling this for each operation
     * reuses one DAO.
     */
    private Dao<BLSceneInfo, String> sceneDao() throws SQLException {
        return DaoManager.createDao(mHelper.getConnectionSource(), BLSceneInfo.class);
    }

    private Dao<SceneDevItemInfo, Long> itemDao() throws SQLException {
        return DaoManager.createDao(mHelper.getConnectionSource(), SceneDevItemInfo.class);
    }

    public BLSceneInfo getSceneInfoBySceneId(String sceneId) {
        // A null id skips the query and gives null, as a missing row would.
        if (sceneId == null) {
            return null;
        }
        try {
            return sceneDao().queryForId(sceneId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The family's scenes, in list order. */
    public List<BLSceneInfo> sceneList(String familyId) {
        try {
            // A null familyId is matched as the empty string, so it never matches a row whose
            // familyId column is NULL; SelectArg passes the value as a bound argument.
            return sceneDao().queryBuilder().orderBy("order", true)
                    .where().eq("familyId", new SelectArg(familyId == null ? "" : familyId)).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** The scene's device commands, in scene order. */
    public List<SceneDevItemInfo> sceneDevCmdListList(String sceneId) {
        try {
            return itemDao().queryBuilder().orderBy("order", true)
                    .where().eq("sceneId", new SelectArg(sceneId == null ? "" : sceneId)).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Replaces the family's cached scenes and their commands, in one transaction. */
    public void updateFamilyScenes(final String familyId, final List<SceneData> scenes) {
        try {
            TransactionManager.callInTransaction(mHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    // Every scene now cached for the family is deleted first, together with its
                    // commands, so scenes the cloud no longer lists disappear; a null scenes list
                    // therefore empties the family's cache.
                    for (BLSceneInfo old : sceneList(familyId)) {
                        deleteSceneRows(old.getSceneId());
                    }
                    if (scenes != null) {
                        for (SceneData data : scenes) {
                            // The familyId is stamped onto each scene so that later
                            // sceneList(familyId) reads find it.
                            data.getScene().setFamilyId(familyId);
                            saveSceneRows(data.getScene(), data.getDevList());
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            // A failure rolls back the whole replacement and leaves the previous cache in place;
            // the caller is not told.
            e.printStackTrace();
        }
    }

    /** Saves the scene and replaces its commands, in one transaction. */
    public void saveScene(final BLSceneInfo sceneInfo, final List<SceneDevItemInfo> items) {
        try {
            TransactionManager.callInTransaction(mHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    saveSceneRows(sceneInfo, items);
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteScene(String sceneId) {
        try {
            deleteSceneRows(sceneId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void saveSceneRows(BLSceneInfo sceneInfo, List<SceneDevItemInfo> items) throws SQLException {
        // createOrUpdate is keyed by sceneId. The delete that follows makes the new commands
        // replace the old ones rather than add to them: three cached commands saved with two leave
        // two rows.
        sceneDao().createOrUpdate(sceneInfo);
        deleteItems(sceneInfo.getSceneId());
        if (items != null) {
            Dao<SceneDevItemInfo, Long> dao = itemDao();
            for (SceneDevItemInfo item : items) {
                // Each item is tied to the scene here, so the caller need not set sceneId; create
                // assigns the generated id.
                item.setSceneId(sceneInfo.getSceneId());
                dao.create(item);
            }
        }
    }

    private void deleteSceneRows(String sceneId) throws SQLException {
        sceneDao().deleteById(sceneId);
        deleteItems(sceneId);
    }

    private void deleteItems(String sceneId) throws SQLException {
        DeleteBuilder<SceneDevItemInfo, Long> deleteBuilder = itemDao().deleteBuilder();
        deleteBuilder.where().eq("sceneId", new SelectArg(sceneId));
        deleteBuilder.delete();
    }
}
