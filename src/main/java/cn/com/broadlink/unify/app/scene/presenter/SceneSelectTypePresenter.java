/*
 * Builds the list for the scene template picker. A blank entry is pushed to the view
 * synchronously. The cloud's template JSON is then fetched on an io thread and parsed on the main
 * thread. The view gets the list again with the blank entry first. The subscription is handed to
 * addDisposable. The view must already be attached when initData runs, or the first, blank-only
 * update is skipped.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.view.ISceneSelectTypeMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene templates: first the blank scene (no actions), then the templates the cloud offers the
 * family. The blank scene shows at once; the cloud's templates follow when they arrive, and a
 * failure leaves the blank scene alone.
 */
public class SceneSelectTypePresenter extends IBasePresenter<ISceneSelectTypeMvpView> {

    public BLSceneDataManager mSceneDataManager;

    public SceneSelectTypePresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }

    public void initData() {
        // The list is final so the callback below can copy it. The blank entry gets only a default
        // name; its other fields keep SceneDescriptionInfo's defaults.
        final List<SceneDescriptionInfo> list = new ArrayList<>();
        SceneDescriptionInfo blank = new SceneDescriptionInfo();
        blank.setDefaultNameId(BLMultiResourceFactory.text(R.string.common_main_sence_button_add_sence));
        list.add(blank);
        if (isViewAttached()) {
            getMvpView().updateView(list);
        }
        addDisposable(mSceneDataManager.sceneTemplateList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) {
                        JSONObject result = JSON.parseObject(text);
                        // Only a status of 0 with a data object counts as an answer. Any other
                        // reply, or a view detached while the request ran, is ignored, and the
                        // blank-only list stays on screen.
                        if (result != null && result.getIntValue("status") == 0 && result.getJSONObject("data") != null && isViewAttached()) {
                            List<SceneDescriptionInfo> templates = result.getJSONObject("data").getJSONArray("templates").toJavaList(SceneDescriptionInfo.class);
                            // A fresh list is built, so the list already given to the view is not
                            // changed. For example, 3 templates give 4 entries, with the blank one
                            // at index 0.
                            List<SceneDescriptionInfo> all = new ArrayList<>(list);
                            all.addAll(templates);
                            getMvpView().updateView(all);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only printed; the view keeps showing the blank-only list.
                        throwable.printStackTrace();
                    }
                }));
    }
}
