package cn.com.broadlink.unify.libs.data_logic.scene.executer;

import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;

/**
 * The receivers of scene run states, as BLSceneExecuteStatusMonitor hands them out.
 */
public class SceneStatusWebSocketClient {

    /** Told every time the state of a run changes. */
    public interface ISceneExecuteStatusReceiver {
        void onReceived(String sceneId, SceneExecuteTaskInfo executeTaskInfo);
    }

    /** Told when a run ends: completed (successful when every command succeeded) or canceled. */
    public interface ISceneExecuteCompletedReceiver {
        void onCompleted(String sceneId, boolean successful);

        void onCanceled(String sceneId);
    }
}
