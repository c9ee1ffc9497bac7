package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointOnlineStatusModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches the online state of devices (SDK state: 1 local, 2 remote, 3 offline, 0 not known) and
 * tells registered listeners, on the main thread, whenever a watched device's state changes and
 * once after registering. A sub-device takes the state of its gateway. States are polled every
 * 3 s while any device is watched.
 */
public class BLEndpointOnlineStatusHelper {

    private static final long POLL_INTERVAL = 3000;

    private static volatile BLEndpointOnlineStatusHelper sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** Watched devices, in registration order. */
    private final List<Watch> mWatches = new ArrayList<>();

    private Timer mTimer;

    private static class Watch {
        String endpointId;
        String gatewayId;
        IEndpointOnlineStatusModel.IDevOnlineStatusChangerListener listener;
        volatile Integer notified;
    }

    public static BLEndpointOnlineStatusHelper getInstance() {
        if (sInstance == null) {
            synchronized (BLEndpointOnlineStatusHelper.class) {
                if (sInstance == null) {
                    sInstance = new BLEndpointOnlineStatusHelper();
                }
            }
        }
        return sInstance;
    }

    public void registerDevStatusListener(List<BLEndpointInfo> endpoints, IEndpointOnlineStatusModel.IDevOnlineStatusChangerListener listener) {
        for (BLEndpointInfo endpointInfo : endpoints) {
            registerDevStatusListener(endpointInfo, listener);
        }
    }

    /** A listener already watching the device is not added twice. */
    public synchronized void registerDevStatusListener(BLEndpointInfo endpointInfo, IEndpointOnlineStatusModel.IDevOnlineStatusChangerListener listener) {
        for (Watch watch : mWatches) {
            if (watch.endpointId.equals(endpointInfo.getEndpointId()) && watch.listener == listener) {
                return;
            }
        }
        Watch watch = new Watch();
        watch.endpointId = endpointInfo.getEndpointId();
        watch.gatewayId = endpointInfo.getGatewayId();
        watch.listener = listener;
        mWatches.add(watch);
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    poll();
                }
            }, 0, POLL_INTERVAL);
        }
    }

    /** Stops watching the device, whether did names the device itself or its gateway. */
    public synchronized void unregisterDevStatusListener(String did) {
        Iterator<Watch> iterator = mWatches.iterator();
        while (iterator.hasNext()) {
            Watch watch = iterator.next();
            if (watch.endpointId.equals(did) || did != null && did.equals(watch.gatewayId)) {
                iterator.remove();
            }
        }
        if (mWatches.isEmpty() && mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /** The device's state, as the SDK knows it now. */
    public int queryDeviceState(String did) {
        return BLLet.Controller.queryDeviceState(did);
    }

    public boolean isOffline(String did) {
        return queryDeviceState(did) == 3;
    }

    public boolean isLocal(String did) {
        return queryDeviceState(did) == 1;
    }

    /** Forgets the states told so far (logout); watched devices are told again at the next poll. */
    public synchronized void clearStatusCache() {
        for (Watch watch : mWatches) {
            watch.notified = null;
        }
    }

    private synchronized boolean isWatched(Watch watch) {
        return mWatches.contains(watch);
    }

    private void poll() {
        List<Watch> watches;
        synchronized (this) {
            watches = new ArrayList<>(mWatches);
        }
        for (final Watch watch : watches) {
            final int state = queryDeviceState(TextUtils.isEmpty(watch.gatewayId) ? watch.endpointId : watch.gatewayId);
            if (watch.notified == null || watch.notified != state) {
                watch.notified = state;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isWatched(watch)) {
                            watch.listener.onStatusChange(watch.endpointId, state);
                        }
                    }
                });
            }
        }
    }
}
