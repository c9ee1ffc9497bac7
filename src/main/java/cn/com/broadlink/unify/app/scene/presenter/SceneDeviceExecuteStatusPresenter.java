/*
 * Runs a scene and tracks its live execution status for the view. attachView registers this
 * presenter as a status and completion receiver with the shared monitor singleton, and detachView
 * removes both registrations, so callbacks stop after detach. execute records the scene and starts
 * it. Status updates whose id matches that scene are stored and passed to the view, and
 * inExecuting reports whether the last stored result is "running", ignoring case.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.scene.view.ISceneDeviceExecuteStatusMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.executer.BLSceneExecuteStatusMonitor;
import cn.com.broadlink.unify.libs.data_logic.scene.executer.BLSceneExecuter;
import cn.com.broadlink.unify.libs.data_logic.scene.executer.SceneStatusWebSocketClient;

import com.alibaba.fastjson.JSON;

public class SceneDeviceExecuteStatusPresenter extends IBasePresenter<ISceneDeviceExecuteStatusMvpView>
        implements SceneStatusWebSocketClient.ISceneExecuteStatusReceiver, SceneStatusWebSocketClient.ISceneExecuteCompletedReceiver {

    public SceneExecuteTaskInfo        mSceneExecuteTaskInfo;
    public BLSceneInfo                 mSceneInfo;
    /**
     * Each presenter owns its own executer instance.
     */
    public BLSceneExecuter          mSceneExecuter = new BLSceneExecuter();

    @Override
    public void detachView() {
        super.detachView();
        // Both receivers are removed here so the singleton monitor keeps no reference to a
        // detached presenter.
        BLSceneExecuteStatusMonitor.getInstance().removeSceneExecuteCompletedReceiver(this);
        BLSceneExecuteStatusMonitor.getInstance().removeSceneExecuteStatusReceiver(this);
    }

    @Override
    public void attachView(ISceneDeviceExecuteStatusMvpView mvpView) {
        super.attachView(mvpView);
        BLSceneExecuteStatusMonitor.getInstance().addSceneExecuteCompletedReceiver(this);
        BLSceneExecuteStatusMonitor.getInstance().addSceneExecuteStatusReceiver(this);
    }

    @Override
    public void onReceived(String id, SceneExecuteTaskInfo executeTaskInfo) {
        // Updates for other scenes, or updates arriving before execute sets mSceneInfo, are
        // ignored, and a status is stored only while a view is attached.
        if (mSceneInfo != null && mSceneInfo.getSceneId().equals(id)) {
            BLLogUtils.i("onReceived SceneStatus:" + JSON.toJSONString(executeTaskInfo));
            if (isViewAttached()) {
                mSceneExecuteTaskInfo = executeTaskInfo;
                getMvpView().onExecuteChanged(executeTaskInfo);
            }
        }
    }

    @Override
    public void onCompleted(String id, boolean successful) {
        // Completion is only logged and is not forwarded to the view.
        BLLogUtils.i("onReceived SceneStatus:" + successful);
    }

    @Override
    public void onCanceled(String id) {

    }

    public void execute(BLSceneInfo sceneInfo) {
        // mSceneInfo is set before the executer starts, so status updates for this scene can be
        // matched as soon as they arrive.
        mSceneInfo = sceneInfo;
        mSceneExecuter.execute(sceneInfo);
    }

    public boolean inExecuting() {
        // Returns false until a matching status has been stored.
        return mSceneExecuteTaskInfo != null && "running".equalsIgnoreCase(mSceneExecuteTaskInfo.getResult());
    }
}
