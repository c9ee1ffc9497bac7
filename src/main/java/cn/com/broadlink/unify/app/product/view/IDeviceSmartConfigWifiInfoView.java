package cn.com.broadlink.unify.app.product.view;

import android.content.Context;

import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

import java.util.List;

/**
 * Entry of the Wi-Fi network (name and password) the device is to join.
 */
public interface IDeviceSmartConfigWifiInfoView extends IProgressDialogMvpView {

    Context getContext();

    /** The phone joined the chosen network. */
    void connectWiFiCompleted(BLWifiInfo wifiInfo);

    void connectWiFiFail(String ssid);

    /** The networks saved before. */
    void updateWifiList(List<BLWifiInfo> list);

    void updateSSID(String ssid);

    void updatePwd(String password);
}
