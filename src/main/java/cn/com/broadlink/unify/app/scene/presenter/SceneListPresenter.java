/*
 * Registers itself with the BLSceneExecuteStatusMonitor singleton while a view is attached and
 * forwards state, completion and cancel events to the view. initData pushes the cached list.
 * executeRemoteScene starts the status dialog activity. updateScene sends the scene with its
 * command list to createOrUpdateScene on the io thread and reports the result on the main thread.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.content.Context;
import android.content.Intent;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.scene.view.ISceneListMvpView;
import cn.com.broadlink.unify.app.scene.view.activity.SceneExecuteStatusShowDialogActivity;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.executer.BLSceneExecuteStatusMonitor;
import cn.com.broadlink.unify.libs.data_logic.scene.executer.SceneStatusWebSocketClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The scene list: the family's cached scenes, running a scene (in the execution status dialog) and
 * saving a scene whose commands were pruned. While a view is attached, the states of every scene
 * run reach it from BLSceneExecuteStatusMonitor.
 */
public class SceneListPresenter extends IBasePresenter<ISceneListMvpView>
        implements SceneStatusWebSocketClient.ISceneExecuteStatusReceiver, SceneStatusWebSocketClient.ISceneExecuteCompletedReceiver {

    public BLSceneDataManager mSceneDataManager;

    public SceneListPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }

    @Override
    public void attachView(ISceneListMvpView mvpView) {
        // The view is attached before this presenter registers as a receiver, so an event
        // delivered after registration finds the view attached.
        super.attachView(mvpView);
        BLSceneExecuteStatusMonitor.getInstance().addSceneExecuteStatusReceiver(this);
        BLSceneExecuteStatusMonitor.getInstance().addSceneExecuteCompletedReceiver(this);
    }

    @Override
    public void detachView() {
        // Unregistering matters: otherwise the singleton monitor would keep this presenter and
        // keep calling it after the screen is gone. Events that arrive between the two steps are
        // dropped by the isViewAttached checks.
        super.detachView();
        BLSceneExecuteStatusMonitor.getInstance().removeSceneExecuteStatusReceiver(this);
        BLSceneExecuteStatusMonitor.getInstance().removeSceneExecuteCompletedReceiver(this);
    }

    /**
     * Nothing is fetched; the view gets only what the manager's cache already holds.
     */
    public void initData() {
        if (isViewAttached()) {
            getMvpView().refreshSceneList(mSceneDataManager.sceneCacheList());
        }
    }

    /** Opens the execution status dialog, which runs the scene and shows each command's state. */
    public void executeRemoteScene(Context context, BLSceneInfo sceneInfo) {
        Intent intent = new Intent(context, SceneExecuteStatusShowDialogActivity.class);
        // The dialog activity receives the scene as an extra under the key INTENT_SCENE.
        intent.putExtra("INTENT_SCENE", sceneInfo);
        context.startActivity(intent);
    }

    /** Saves the scene with the given commands, showing the view's progress dialog meanwhile. */
    public void updateScene(final BLSceneInfo sceneInfo, List<SceneDevItemInfo> itemList) {
        // The dialog is taken only if a view is attached at call time. It is held in a final local
        // so doFinally can dismiss it.
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().showUpdateSceneDialog() : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        // doFinally dismisses the dialog after a result, an error or a disposal, on the main
        // thread set by observeOn.
        addDisposable(mSceneDataManager.createOrUpdateScene(sceneInfo, itemList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                })
                .subscribe(new Consumer<BaseDataResult>() {
                    @Override
                    public void accept(BaseDataResult result) {
                        if (isViewAttached()) {
                            // A null result counts as a failure, the same as an unsuccessful one.
                            if (result != null && result.isSuccess()) {
                                getMvpView().onUpdateSceneSucc(sceneInfo);
                            } else {
                                getMvpView().onUpdateSceneFail();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A thrown error is reported as a plain failure; if the view has gone,
                        // nothing is shown.
                        if (isViewAttached()) {
                            getMvpView().onUpdateSceneFail();
                        }
                    }
                }));
    }

    @Override
    public void onReceived(String sceneId, SceneExecuteTaskInfo executeTaskInfo) {
        if (isViewAttached()) {
            getMvpView().onExecuteChanged(sceneId, executeTaskInfo);
        }
    }

    @Override
    public void onCompleted(String sceneId, boolean successful) {
        if (isViewAttached()) {
            getMvpView().onExecuteCompleted(sceneId, successful);
        }
    }

    /** A canceled run is no longer running: the view gets its last state as "cancel". */
    @Override
    public void onCanceled(String sceneId) {
        if (isViewAttached()) {
            // Only the scene id and the result "cancel" are set; every other field of the new task
            // info keeps its default.
            SceneExecuteTaskInfo taskInfo = new SceneExecuteTaskInfo();
            taskInfo.setSceneId(sceneId);
            taskInfo.setResult("cancel");
            getMvpView().onExecuteChanged(sceneId, taskInfo);
        }
    }
}
