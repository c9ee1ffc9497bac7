/*
 * Supports the home page's IR device tab. The fragment passes its device list to
 * registerEndpointListStatusListener, which registers this presenter for Roku devices only, and to
 * onFragmentInVisible, which unregisters by id. Each status change only asks the view to redraw.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.app.main.common.Home3rdDeviceOnlineHelper;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.app.main.view.IHomepageIrDevView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.ircode.IRElectricTypes;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.List;

/**
 * The home page's IR device page: its devices are the current family's IR devices; the online
 * state of its Roku boxes is watched while the page shows.
 */
public class HomepageIrDevPresenter extends IBasePresenter<IHomepageIrDevView> implements Home3rdDeviceOnlineHelper.I3rdDevOnlineStatusChangerListener {

    public HomepageIrDevPresenter() {
    }

    public List<IRDeviceInfo> deviceList() {
        return HomeFamilyDataModel.getInstance().getIrDeviceList();
    }

    public void registerEndpointListStatusListener(List<IRDeviceInfo> devices) {
        for (IRDeviceInfo device : devices) {
            if (IRElectricTypes.isRokuDevice(device.getType())) {
                Home3rdDeviceOnlineHelper.getInstance().registerDevStatusListener(device, this);
            }
        }
    }

    /**
     * Every device's id is unregistered, Roku or not, so the same list given at registration can
     * be passed here.
     */
    public void onFragmentInVisible(List<IRDeviceInfo> devices) {
        for (IRDeviceInfo device : devices) {
            Home3rdDeviceOnlineHelper.getInstance().unregisterDevStatusListener(device.getId());
        }
    }

    @Override
    public void onStatusChange(String deviceId, Home3rdDeviceOnlineHelper.Status status) {
        if (isViewAttached()) {
            getMvpView().onDeviceStatusChanged();
        }
    }
}
