package cn.com.broadlink.unify.app.product.view;

import android.content.Context;
import android.net.wifi.ScanResult;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

import java.util.List;

/**
 * Looking for a device's AP among the Wi-Fi networks and joining it.
 */
public interface IProductDeviceApMvpView extends IProgressDialogMvpView {

    Context getContext();

    /** The device APs found; null when the scan did not end in time. */
    void onDeviceAPScanResult(List<ScanResult> wifiList);

    void onStartScanWifiError();

    void onDeviceAPConnectResult(String apSsid, boolean connected);

    void showProgressBar();

    void hideProgressBar();
}
