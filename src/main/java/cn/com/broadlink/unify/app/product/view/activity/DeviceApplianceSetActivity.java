package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceInfoModifyPresenter;

/**
 * The appliance naming screen with the device-info presenter injected as well.
 */
public class DeviceApplianceSetActivity extends DeviceApplianceSelectActivity {

    public DeviceInfoModifyPresenter mDeviceInfoModifyPresenter;
}
