/*
 * Filters the endpoint cache of the data manager down to the endpoints whose gateway id equals the
 * given one, keeping their order in the cache.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-devices of a gateway: the family's cached devices whose gateway it is.
 */
public class SubDeviceListPresenter extends IBasePresenter<IBaseMvpView> {

    public BLEndpointDataManager mEndpointDataManager;

    public SubDeviceListPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    public List<BLEndpointInfo> getSubEndpintInfos(String gatewayId) {
        List<BLEndpointInfo> list = new ArrayList<>();
        for (BLEndpointInfo endpointInfo : mEndpointDataManager.endpointCacheList()) {
            // A null gateway id matches nothing and gives an empty list; the null check also keeps
            // equals from being called on null.
            if (gatewayId != null && gatewayId.equals(endpointInfo.getGatewayId())) {
                list.add(endpointInfo);
            }
        }
        return list;
    }
}
