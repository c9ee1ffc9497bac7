package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;
import cn.com.broadlink.sdk.result.controller.BLAPConfigResult;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.callback.IDevConfigListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AP-mode configuration: lists the Wi-Fi networks the device in AP mode sees, sends it the home
 * network, and then looks for the configured device on the LAN.
 */
public class ApConfigHelper {

    private Timer mScanTimer;

    /** Sends the home network to the device the phone is connected to in AP mode. Blocks. */
    public BLAPConfigResult apConfig(Context context, String ssid, String password, int securityType) {
        return BLLet.Controller.deviceAPConfig(ssid, password, securityType);
    }

    /** The networks the device in AP mode sees. Blocks. */
    public BLGetAPListResult apList() {
        return BLLet.Controller.deviceAPList(5000);
    }

    /**
     * Looks once a second, for at most timeoutSec seconds, for the device among the probed
     * devices: by did, or when did is null, by product id (any device when that is null too).
     * Progress and the result (the matching devices, empty on timeout) reach the listener on the
     * main thread; the scan ends with the result.
     */
    public void startScanDevice(final String did, final String pid, final int timeoutSec, final IDevConfigListener listener) {
        stopScanDevice();
        final Handler handler = new Handler(Looper.getMainLooper());
        final Timer timer = new Timer();
        mScanTimer = timer;
        timer.schedule(new TimerTask() {
            int mSeconds = 0;

            @Override
            public void run() {
                mSeconds++;
                final ArrayList<BLDNADevice> found = new ArrayList<>();
                for (BLDNADevice device : BLEndpointSDKHelper.localDeviceList()) {
                    if (did != null ? did.equals(device.getDid()) : pid == null || pid.equals(device.getPid())) {
                        found.add(device);
                    }
                }
                final int progress = Math.min(100, mSeconds * 100 / Math.max(1, timeoutSec));
                final boolean done = !found.isEmpty() || mSeconds >= timeoutSec;
                if (done) {
                    timer.cancel();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mScanTimer != timer) {
                            return;
                        }
                        listener.onConfigProgress(progress);
                        if (done) {
                            mScanTimer = null;
                            listener.onConfigResult(found);
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    public void stopScanDevice() {
        if (mScanTimer != null) {
            mScanTimer.cancel();
            mScanTimer = null;
        }
    }
}
