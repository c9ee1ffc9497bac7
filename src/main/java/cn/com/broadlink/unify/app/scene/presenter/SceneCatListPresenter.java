/*
 * Loads scene categories for the category list view, first from a JSON cache file and then from
 * the remote service, and groups them by tag. initData shows any cached list at once and then
 * starts the remote request. A successful, non-null reply overwrites the cache and refreshes the
 * view again, so the view can be refreshed twice. Remote errors are dropped, which leaves any
 * cached list on screen.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.scene.model.data.BLSceneGroup;
import cn.com.broadlink.unify.app.scene.view.ISceneCatListMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyListResult;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SceneCatListPresenter extends IBasePresenter<ISceneCatListMvpView> {

    public BLSceneDataManager mSceneDataManager;

    /**
     * Both cache helpers join this name to LocalFileManager.CACHE_PATH, so renaming it leaves the
     * old cache file unread.
     */
    public final String CACHE_FILE_NAME = "sceneCatList.json";

    public SceneCatListPresenter(BLSceneDataManager sceneDataManager) {
        this.mSceneDataManager = sceneDataManager;
    }

    private void getCatListRemote() {
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // view calls in onNext happen on the UI thread.
        mSceneDataManager.sceneClassifyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SceneClassifyListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SceneClassifyListResult sceneClassifyListResult) {
                        BLLogUtils.i("getCatListRemote onNext:" + sceneClassifyListResult.getMsg());
                        // The cache is written only while the view is attached, so a reply that
                        // arrives after detach is neither cached nor shown.
                        if (sceneClassifyListResult.isSuccess() && isViewAttached()
                                && sceneClassifyListResult.getSceneclassifylist() != null) {
                            // Caching happens before parseGroup sorts the list in place, so the
                            // file keeps the order the server sent.
                            cacheSceneClassifyList(sceneClassifyListResult.getSceneclassifylist());
                            getMvpView().refreshCatList(parseGroup(sceneClassifyListResult.getSceneclassifylist()));
                        }
                    }

                    // Failures are ignored: no toast and no view update.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns false for a null list; otherwise returns whatever the file write reports.
     */
    private boolean cacheSceneClassifyList(List<SceneClassifyInfo> classifyList) {
        if (classifyList != null) {
            String filePath = LocalFileManager.CACHE_PATH + File.separator + CACHE_FILE_NAME;
            return BLFileIOUtils.writeFileFromString(filePath, JSON.toJSONString(classifyList));
        }
        return false;
    }

    /**
     * Returns null when the read yields null or empty text, which initData treats as "no cache".
     */
    private List<SceneClassifyInfo> getCachedSceneClassifyList() {
        String filePath = LocalFileManager.CACHE_PATH + File.separator + CACHE_FILE_NAME;
        String json = BLFileIOUtils.readFile2String(filePath);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseArray(json, SceneClassifyInfo.class);
    }

    /**
     * Sorts the given list in place by ascending horder, then makes one group per tag in
     * first-seen order. For example, A(horder 2), B(1), A(3) sorts to B1, A2, A3 and gives groups
     * B:[B1] and A:[A2, A3].
     */
    private List<BLSceneGroup> parseGroup(List<SceneClassifyInfo> classifyList) {
        Collections.sort(classifyList, new Comparator<SceneClassifyInfo>() {
            @Override
            public int compare(SceneClassifyInfo o1, SceneClassifyInfo o2) {
                return o1.getHorder() - o2.getHorder();
            }
        });
        List<BLSceneGroup> groupList = new ArrayList<>();
        List<String> groupName = new ArrayList<>();
        for (SceneClassifyInfo info : classifyList) {
            if (!groupName.contains(info.getTag())) {
                groupName.add(info.getTag());
                BLSceneGroup newGroup = new BLSceneGroup();
                newGroup.setName(info.getTag());
                newGroup.getCategoryList().add(info);
                groupList.add(newGroup);
            } else {
                // Tags are deduplicated through groupName, so exactly one group matches here.
                for (BLSceneGroup group : groupList) {
                    if (group.getName().equals(info.getTag())) {
                        group.getCategoryList().add(info);
                    }
                }
            }
        }
        return groupList;
    }

    /**
     * The cached list is shown only when a view is attached, but the remote fetch is always
     * started.
     */
    public void initData() {
        if (isViewAttached()) {
            List<SceneClassifyInfo> classifyInfoList = getCachedSceneClassifyList();
            if (classifyInfoList != null) {
                getMvpView().refreshCatList(parseGroup(classifyInfoList));
            }
        }
        getCatListRemote();
    }
}
