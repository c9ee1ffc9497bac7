/*
 * sceneList hands the view the cached scenes. saveOrder renumbers, in memory, the scenes whose
 * order differs from their index, then saves them one by one on the io thread. The view is told
 * the outcome on the main thread. If a save fails or errors, the scenes not yet saved get their
 * previous orders back, so memory matches what was actually stored.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.scene.view.ISceneListEditMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves a new order of the family's scenes: each scene whose place changed is saved (with its
 * commands) with its list index as order, one after another; the first failure stops the rest.
 */
public class SceneListEditPresenter extends IBasePresenter<ISceneListEditMvpView> {

    public BLSceneDataManager mSceneDataManager;

    public SceneListEditPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }

    public List<BLSceneInfo> sceneList() {
        return mSceneDataManager.sceneCacheList();
    }

    public void saveOrder(List<BLSceneInfo> sceneList) {
        // changed and oldOrders stay index-aligned. savedCount is a one-element array so the
        // anonymous predicate below can increment it.
        final List<BLSceneInfo> changed = new ArrayList<>();
        final List<Integer> oldOrders = new ArrayList<>();
        final int[] savedCount = {0};
        for (int i = 0; i < sceneList.size(); i++) {
            // Example: stored orders [0, 2, 1] give changed = the scenes at indices 1 and 2,
            // renumbered to 1 and 2, with oldOrders [2, 1].
            if (sceneList.get(i).getOrder() != i) {
                oldOrders.add(sceneList.get(i).getOrder());
                // The scene object is renumbered before any request is sent, which is why a
                // failure has to put the old order back.
                sceneList.get(i).setOrder(i);
                changed.add(sceneList.get(i));
            }
        }
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        // With nothing changed, the stream is empty and all() emits true, so the view gets
        // onSaveSuccess without any request being sent.
        addDisposable(Observable.fromIterable(changed)
                .concatMap(new Function<BLSceneInfo, ObservableSource<BaseDataResult>>() {
                    @Override
                    public ObservableSource<BaseDataResult> apply(BLSceneInfo sceneInfo) {
                        return mSceneDataManager.createOrUpdateScene(sceneInfo, mSceneDataManager.sceneDevCmdListList(sceneInfo.getSceneId()));
                    }
                })
                .takeUntil(new Predicate<BaseDataResult>() {
                    @Override
                    public boolean test(BaseDataResult result) {
                        return result == null || !result.isSuccess();
                    }
                })
                .all(new Predicate<BaseDataResult>() {
                    @Override
                    public boolean test(BaseDataResult result) {
                        boolean saved = result != null && result.isSuccess();
                        if (saved) {
                            savedCount[0]++;
                        }
                        return saved;
                    }
                })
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
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean allSaved) {
                        // Example: with three changed scenes where the second fails, savedCount is
                        // 1, so the orders at indices 1 and 2 are restored.
                        if (!allSaved) {
                            restoreOrders(changed, oldOrders, savedCount[0]);
                        }
                        if (isViewAttached()) {
                            if (allSaved) {
                                getMvpView().onSaveSuccess();
                            } else {
                                getMvpView().onSaveFail();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error thrown by a request restores orders from the same point,
                        // because savedCount counts only the saves that completed.
                        restoreOrders(changed, oldOrders, savedCount[0]);
                        if (isViewAttached()) {
                            getMvpView().onSaveFail();
                        }
                    }
                }));
    }

    private void restoreOrders(List<BLSceneInfo> changed, List<Integer> oldOrders, int from) {
        for (int j = from; j < changed.size(); j++) {
            changed.get(j).setOrder(oldOrders.get(j));
        }
    }
}
