/*
 * Declares view callbacks for a firmware flow: the check starting and its result with the local
 * version and any available updates, the update starting, its progress and outcome, and the device
 * going offline.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;

import java.util.ArrayList;

public interface IDeviceFirmvareView extends IBaseMvpView {

    void onCheckFwVersionResult(boolean isSuccess, BLFirmwareVersionResult fwResult, BLFwVersionInfo localFw, ArrayList<BLFwVersionInfo> fwUpdateList);
    void onStartUpdateFw();
    void onStartUpdateFwProgress(int progress);
    void onDeviceOffline();
    void oUpdateFwResult(boolean isSuccess, BLFwVersionInfo updateFwInfo);
    void onStartCheckFwVersion();


}
