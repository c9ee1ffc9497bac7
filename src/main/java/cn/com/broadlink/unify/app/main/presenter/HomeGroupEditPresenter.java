/*
 * Gives the group order page its list: initData builds the groups from the whole device cache
 * through DeviceGroupHelper and passes them to the view, and it does nothing when no view is
 * attached.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.app.main.view.IHomeGroupEditMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

/**
 * The device groups of the family, for the editor's group order page.
 */
public class HomeGroupEditPresenter extends IBasePresenter<IHomeGroupEditMvpView> {

    public BLEndpointDataManager mEndpointDataManager;

    public HomeGroupEditPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    public void initData() {
        if (isViewAttached()) {
            // The cache list goes in as the manager returns it, without the order sort the device
            // pages use.
            getMvpView().onRefresGroupList(DeviceGroupHelper.getInstance().groupList(mEndpointDataManager.endpointCacheList()));
        }
    }
}
