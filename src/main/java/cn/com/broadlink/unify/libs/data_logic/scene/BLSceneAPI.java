package cn.com.broadlink.unify.libs.data_logic.scene;

import cn.com.broadlink.unify.libs.data_logic.scene.executer.BLSceneExecuter;

/**
 * Starts and stops scene running with the SDK: while stopped (between destroy and init) running
 * scenes are canceled and new runs are refused.
 */
public class BLSceneAPI {

    public static void init() {
        BLSceneExecuter.allowRuns();
    }

    public static void destroy() {
        BLSceneExecuter.stopAll();
    }
}
