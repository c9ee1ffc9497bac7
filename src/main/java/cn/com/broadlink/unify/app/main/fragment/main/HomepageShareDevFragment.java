package cn.com.broadlink.unify.app.main.fragment.main;

import android.os.Bundle;
import android.view.View;

import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;

/**
 * The home page's tab of devices other users share with this one ("ID_SHARE_DEVICE"): the same
 * device list and quick control as a room, over the shared devices. Their pages open in shared
 * mode, whose property button opens the shared device's page (/device/shareAttribute).
 */
public class HomepageShareDevFragment extends HomepageDevFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPageHelper = new IntoDeviceMainPageHelper(getActivity()) {
            @Override
            public void navigation(Object object) {
                navigation(object, DeviceModeConfig.DeviceType.SHARED);
            }
        };
    }
}
