/*
 * Collects the cached endpoints that match any of the given product ids and hands the combined
 * list to the attached view.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.app.scene.view.ISceneListDevByPidMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.ArrayList;
import java.util.List;

public class SceneListDevByPidPresenter extends IBasePresenter<ISceneListDevByPidMvpView> {
    public BLEndpointDataManager mDataManager;


    public SceneListDevByPidPresenter(BLEndpointDataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * Results are joined in the order of pidList; a repeated pid adds its endpoints again, and an
     * empty pidList sends the view an empty list.
     */
    public void loadDevListByPid(ArrayList<String> pidList) {
        List<BLEndpointInfo> allList = new ArrayList<>();
        for (String pid : pidList) {
            List<BLEndpointInfo> list = mDataManager.endpointCacheListForPid(pid);
            allList.addAll(list);
        }
        if (isViewAttached()) {
            ISceneListDevByPidMvpView mvpView = getMvpView();
            mvpView.refreshData(allList);
        }
    }
}
