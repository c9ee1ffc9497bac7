/*
 * Acts as the single hub between BLSceneExecuter and screens. Receivers register through the
 * public add and remove methods, and the executer, in the same package, calls the package-private
 * notify methods from its worker thread. Each notify posts one task to the main looper, which
 * loops over the receiver list when it runs, so callbacks arrive on the main thread in the order
 * they were posted.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.executer;

import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the states of scene runs to the registered receivers, on the main thread.
 */
public class BLSceneExecuteStatusMonitor {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile BLSceneExecuteStatusMonitor sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write lists let receivers be added or removed from other threads, or from inside a
     * callback, while a dispatch loop is running.
     */
    private final List<SceneStatusWebSocketClient.ISceneExecuteStatusReceiver> mStatusReceivers = new CopyOnWriteArrayList<>();

    private final List<SceneStatusWebSocketClient.ISceneExecuteCompletedReceiver> mCompletedReceivers = new CopyOnWriteArrayList<>();

    public static BLSceneExecuteStatusMonitor getInstance() {
        if (sInstance == null) {
            synchronized (BLSceneExecuteStatusMonitor.class) {
                if (sInstance == null) {
                    sInstance = new BLSceneExecuteStatusMonitor();
                }
            }
        }
        return sInstance;
    }

    public void addSceneExecuteStatusReceiver(SceneStatusWebSocketClient.ISceneExecuteStatusReceiver receiver) {
        // contains uses equals, so registering the same receiver twice still delivers each event
        // once.
        if (!mStatusReceivers.contains(receiver)) {
            mStatusReceivers.add(receiver);
        }
    }

    public void removeSceneExecuteStatusReceiver(SceneStatusWebSocketClient.ISceneExecuteStatusReceiver receiver) {
        mStatusReceivers.remove(receiver);
    }

    public void addSceneExecuteCompletedReceiver(SceneStatusWebSocketClient.ISceneExecuteCompletedReceiver receiver) {
        if (!mCompletedReceivers.contains(receiver)) {
            mCompletedReceivers.add(receiver);
        }
    }

    public void removeSceneExecuteCompletedReceiver(SceneStatusWebSocketClient.ISceneExecuteCompletedReceiver receiver) {
        mCompletedReceivers.remove(receiver);
    }

    void notifyStatus(final String sceneId, final SceneExecuteTaskInfo taskInfo) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The list is read when the task runs, not when it was posted, so a receiver
                // removed in between is skipped.
                for (SceneStatusWebSocketClient.ISceneExecuteStatusReceiver receiver : mStatusReceivers) {
                    receiver.onReceived(sceneId, taskInfo);
                }
            }
        });
    }

    void notifyCompleted(final String sceneId, final boolean successful) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SceneStatusWebSocketClient.ISceneExecuteCompletedReceiver receiver : mCompletedReceivers) {
                    receiver.onCompleted(sceneId, successful);
                }
            }
        });
    }

    void notifyCanceled(final String sceneId) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SceneStatusWebSocketClient.ISceneExecuteCompletedReceiver receiver : mCompletedReceivers) {
                    receiver.onCanceled(sceneId);
                }
            }
        });
    }
}
