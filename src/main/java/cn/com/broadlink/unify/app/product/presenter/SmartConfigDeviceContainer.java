package cn.com.broadlink.unify.app.product.presenter;

import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One smart configuration (EasyConfig) at a time: sends the Wi-Fi network to the devices waiting
 * for it, then looks once a second, until the time is up, for the devices that came onto the home
 * network since the configuration began. The listener hears on the main thread of every newly
 * found device and of the end; a stopped configuration tells it nothing more.
 */
public class SmartConfigDeviceContainer {

    private static volatile SmartConfigDeviceContainer sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final ArrayList<BLDNADevice> mDeviceList = new ArrayList<>();

    /** The devices on the home network before the configuration began. */
    private final List<String> mKnownDids = new ArrayList<>();

    private ProbeDeviceListener mListener;

    /** Counts the configurations; a running one ends when it is no longer the latest. */
    private int mConfigId;

    public interface ProbeDeviceListener {
        void onProbed();

        void onFinish();
    }

    public static SmartConfigDeviceContainer instance() {
        if (sInstance == null) {
            synchronized (SmartConfigDeviceContainer.class) {
                if (sInstance == null) {
                    sInstance = new SmartConfigDeviceContainer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts a configuration of timeoutSec seconds. newConfig starts over; otherwise the devices
     * found so far are kept and the search goes on (a configuration continued on another screen).
     */
    public void startConfig(final String ssid, final String password, final int timeoutSec, boolean newConfig) {
        final int configId;
        synchronized (this) {
            configId = ++mConfigId;
            if (newConfig) {
                mDeviceList.clear();
                mKnownDids.clear();
                for (BLDNADevice device : BLEndpointSDKHelper.localDeviceList()) {
                    mKnownDids.add(device.getDid());
                }
            }
        }
        new Thread() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + timeoutSec * 1000L;
                BLBaseResult result = BLLet.Controller.deviceConfig(ssid, password, timeoutSec);
                if (result != null && result.succeed()) {
                    while (isRunning(configId) && System.currentTimeMillis() < end) {
                        if (collectNewDevices()) {
                            post(configId, false);
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                post(configId, true);
            }
        }.start();
    }

    public synchronized void stopConfig() {
        mConfigId++;
    }

    /** A copy of the devices found. */
    public synchronized ArrayList<BLDNADevice> getDeviceList() {
        return new ArrayList<>(mDeviceList);
    }

    public synchronized void registerProbeDeviceListener(ProbeDeviceListener listener) {
        mListener = listener;
    }

    public synchronized void unregisterProbeDeviceListener() {
        mListener = null;
    }

    private synchronized boolean isRunning(int configId) {
        return configId == mConfigId;
    }

    private synchronized boolean collectNewDevices() {
        boolean added = false;
        for (BLDNADevice device : BLEndpointSDKHelper.localDeviceList()) {
            if (mKnownDids.contains(device.getDid())) {
                continue;
            }
            boolean listed = false;
            for (BLDNADevice found : mDeviceList) {
                if (found.getDid().equals(device.getDid())) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                mDeviceList.add(device);
                added = true;
            }
        }
        return added;
    }

    private void post(final int configId, final boolean finish) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ProbeDeviceListener listener;
                synchronized (SmartConfigDeviceContainer.this) {
                    listener = configId == mConfigId ? mListener : null;
                }
                if (listener != null) {
                    if (finish) {
                        listener.onFinish();
                    } else {
                        listener.onProbed();
                    }
                }
            }
        });
    }
}
