package cn.com.broadlink.unify.app.product.view;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Parcelable;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.ArrayList;

/**
 * The list of devices found nearby, and the next screen for the one picked.
 */
public interface IFindDeviceListMvpView extends IProgressDialogMvpView {

    Context getContext();

    /** The devices found now; null keeps the list and only refreshes it. */
    void notifyProductDataChanged(ArrayList<Parcelable> deviceList);

    void setNextButtonText(String text);

    void toAPConnectActivity(ScanResult scanResult);

    void toAddWiFiDeviceActivity(BLDNADevice dnaDevice, BLProductInfo productInfo);

    void toAddSubDeviceActivity(BLDNADevice dnaDevice, BLProductInfo productInfo);

    void toAddFastconDeviceActivity(BLDNADevice dnaDevice, BLProductInfo productInfo);

    void toAddFastconSubDeviceActivity(BLDNADevice dnaDevice, BLProductInfo productInfo);

    void toIRDeviceActivity(IRDeviceInfo info);
}
