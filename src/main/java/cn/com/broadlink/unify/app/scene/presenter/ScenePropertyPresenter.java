/*
 * Name and extend updates look up the cached scene by id, change that object and resend it with
 * its current commands. deleteScene sends a delete request instead. Both go through run, which
 * shows the given dialog, runs the request on the io thread and reports on the main thread. The
 * save flag chooses which success callback the view gets. An id missing from the cache makes the
 * updates do nothing, with no dialog and no callback.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.scene.view.IScenePropertyMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Changes one property of a saved scene (its name or its extend settings) or deletes it, right
 * away in the cloud and the local cache, showing the view's progress dialog meanwhile. A failure
 * shows the error as a toast.
 */
public class ScenePropertyPresenter extends IBasePresenter<IScenePropertyMvpView> {

    public BLSceneDataManager mSceneDataManager;

    public ScenePropertyPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }

    /** Special characters or emoji. */
    public boolean isContainsIllegalChars(String name) {
        // True when either check matches the name.
        return BLRegexUtils.isSpecialChar(name) || BLRegexUtils.isEmoji(name);
    }

    /** Another cached scene of the family already has this name. */
    public boolean isNameAlreadyUsed(String name, String sceneId) {
        // A linear scan of the cache that compares names exactly (case-sensitive and null-safe).
        // The scene with the same id is skipped, so keeping a scene's own name counts as free.
        // Example: renaming scene A from Home to Home gives false.
        for (BLSceneInfo sceneInfo : mSceneDataManager.sceneCacheList()) {
            if (TextUtils.equals(sceneInfo.getFriendlyName(), name) && !TextUtils.equals(sceneInfo.getSceneId(), sceneId)) {
                return true;
            }
        }
        return false;
    }

    public void updateName(String sceneId, String name) {
        // If the id is not in the cache, the method returns without a request or a callback.
        BLSceneInfo sceneInfo = mSceneDataManager.sceneInfo(sceneId);
        if (sceneInfo != null) {
            sceneInfo.setFriendlyName(name);
            save(sceneInfo);
        }
    }

    public void updateExtend(String sceneId, BLSceneExtendInfo extendInfo) {
        BLSceneInfo sceneInfo = mSceneDataManager.sceneInfo(sceneId);
        if (sceneInfo != null) {
            sceneInfo.setExtendInfo(extendInfo);
            save(sceneInfo);
        }
    }

    public void deleteScene(String sceneId) {
        BLProgressDialog progressDialog = isViewAttached() ? getMvpView().deleteProgressDialog() : null;
        // save=false makes a success call onDelSucc instead of onSaveSucc.
        run(mSceneDataManager.deleteScene(sceneId), progressDialog, false);
    }

    private void save(BLSceneInfo sceneInfo) {
        BLProgressDialog progressDialog = isViewAttached() ? getMvpView().saveProgressDialog() : null;
        // The scene is resent with the command list the manager holds for its id, so only the
        // changed property differs from what is stored.
        run(mSceneDataManager.createOrUpdateScene(sceneInfo, mSceneDataManager.sceneDevCmdListList(sceneInfo.getSceneId())), progressDialog, true);
    }

    /**
     * progressDialog is null when no view was attached; every use of it checks for that.
     */
    private void run(Observable<BaseDataResult> request, final BLProgressDialog progressDialog, final boolean save) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        addDisposable(request.subscribeOn(Schedulers.io())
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
                        if (result == null || !result.isSuccess()) {
                            // The error toast is shown whether or not a view is attached. errorMsg
                            // receives the result even when it is null.
                            BLToastUtils.show(BLHttpErrCodeMsgUtils.errorMsg(result));
                        } else if (isViewAttached()) {
                            if (save) {
                                getMvpView().onSaveSucc();
                            } else {
                                getMvpView().onDelSucc();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The cast to BaseResult picks the errorMsg overload for a null argument,
                        // so a thrown error shows the same message as a missing result.
                        BLToastUtils.show(BLHttpErrCodeMsgUtils.errorMsg((BaseResult) null));
                    }
                }));
    }
}
