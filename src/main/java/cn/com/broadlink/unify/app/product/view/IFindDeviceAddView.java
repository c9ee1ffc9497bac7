package cn.com.broadlink.unify.app.product.view;

import android.content.Context;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.ArrayList;

/**
 * Progress of one network configuration (smart config, AP mode or Fastcon).
 */
public interface IFindDeviceAddView extends IBaseMvpView {

    Context getContext();

    void addFail();

    /** Step 1: the device got the network, 2: it was found, 3: it is ready. */
    void updateProgess(int step);

    /** The configured devices to choose from, with the seconds left of the configuration. */
    void deviceConfigList(ArrayList<BLDNADevice> devices, int secondsLeft);

    void addSuccess(BLDNADevice device, BLProductInfo productInfo);

    void productInfoNotRelease();

    /** Whether the phone is back on the network the device was given; called off the main thread. */
    void checkWifiSSidResult(boolean right);
}
