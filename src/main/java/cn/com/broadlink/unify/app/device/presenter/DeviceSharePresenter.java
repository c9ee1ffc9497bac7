package cn.com.broadlink.unify.app.device.presenter;

import android.text.TextUtils;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of the family that can be shared: devices of their own, neither behind a gateway
 * nor device groups (the same rule the property page uses for its share row).
 */
public class DeviceSharePresenter extends IBasePresenter<IBaseMvpView> {

    public BLEndpointDataManager mEndpointDataManager;

    public DeviceSharePresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    public List<BLEndpointInfo> shareableDevices() {
        List<BLEndpointInfo> list = new ArrayList<>();
        for (BLEndpointInfo endpointInfo : mEndpointDataManager.endpointCacheList()) {
            if (TextUtils.isEmpty(endpointInfo.getGatewayId()) && endpointInfo.getDevicetypeFlag() != 2) {
                list.add(endpointInfo);
            }
        }
        return list;
    }
}
