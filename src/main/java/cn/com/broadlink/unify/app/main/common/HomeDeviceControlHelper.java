package cn.com.broadlink.unify.app.main.common;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.roku.utils.RKDeviceController;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.ircode.IRElectricTypes;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

import roku.model.RkKeyCode;

/**
 * Power control from the home list: a device is switched through the SDK (the new state is
 * recorded for the list), a Roku box by its power keys.
 */
public class HomeDeviceControlHelper {

    private static volatile HomeDeviceControlHelper sInstance;

    public static HomeDeviceControlHelper getInstance() {
        if (sInstance == null) {
            synchronized (HomeDeviceControlHelper.class) {
                if (sInstance == null) {
                    sInstance = new HomeDeviceControlHelper();
                }
            }
        }
        return sInstance;
    }

    /** Sets the device's pwr to the value when subscribed; runs where the subscriber says. */
    public Observable<BLStdControlResult> deviceControl(final BLEndpointInfo endpointInfo, final int pwr) {
        return Observable.fromCallable(new Callable<BLStdControlResult>() {
            @Override
            public BLStdControlResult call() {
                BLStdControlResult result = BLEndpointSDKHelper.dnaCtrl(endpointInfo,
                        EndpointControlDataUtils.setDevStatus(EndpointPwrStatusQueryHelper.PARAM_PWR, pwr));
                if (result != null && result.succeed()) {
                    EndpointPwrStatusQueryHelper.getInstance().updatePwrStatus(endpointInfo.getEndpointId(), pwr);
                }
                return result;
            }
        });
    }

    /** Turns a Roku box on (1) or off (0). */
    public void controlDevicePwr(IRDeviceInfo deviceInfo, int pwr) {
        if (IRElectricTypes.isRokuDevice(deviceInfo.getType())) {
            RKDeviceController.getInstance().controlPower(BLAppUtils.getApp(), deviceInfo,
                    pwr == 1 ? RkKeyCode.POWER_ON.value : RkKeyCode.POWER_OFF.value, null);
        }
    }
}
