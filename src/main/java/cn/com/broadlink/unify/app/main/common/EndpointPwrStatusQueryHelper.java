/*
 * Keeps the pwr value of each watched endpoint. It polls every watched endpoint on a Timer thread
 * with a "get" of pwr through BLEndpointSDKHelper.dnaCtrl. Each new value is compared with
 * mStatusCache, and on a change a callback is posted to the main thread. mWatches and mStatusCache
 * are guarded by this object's lock. poll copies the watch list and makes the device calls outside
 * the lock, so registering never waits on a device. The Timer is created by the first registration
 * and cancelled when the last watch is removed.
 */
package cn.com.broadlink.unify.app.main.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointSnapshotModel;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The power state ("pwr") of the home list's devices. Registered devices are asked for it every
 * few seconds; a change is told to their listeners on the main thread. The last known states are
 * kept, so the list shows them at once, and cacheDeviceStatus keeps them across starts.
 */
public class EndpointPwrStatusQueryHelper {

    public static final String PARAM_PWR = "pwr";

    private static final String KEY_STATUS_CACHE = "HOME_ENDPOINT_PWR_STATUS";

    /**
     * The poll period is in milliseconds. java.util.Timer.schedule runs with a fixed delay on a
     * single thread, so slow device answers push later polls back.
     */
    private static final long POLL_INTERVAL = 3000;

    private static volatile EndpointPwrStatusQueryHelper sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** endpoint id -> last known pwr value. */
    private final Map<String, Integer> mStatusCache = new HashMap<>();

    /**
     * Holds one entry per pair of endpoint id and listener, so one endpoint can have several
     * listeners.
     */
    private final List<Watch> mWatches = new ArrayList<>();

    private Timer mTimer;

    private static class Watch {
        BLEndpointInfo endpointInfo;
        IEndpointSnapshotModel.IEndpointStatusChangerListener listener;
    }

    private EndpointPwrStatusQueryHelper() {
        // Reads back the JSON object, keyed by endpoint id, that cacheDeviceStatus writes. The
        // first getInstance call therefore reads the preferences.
        String cache = BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_STATUS_CACHE);
        if (!TextUtils.isEmpty(cache)) {
            JSONObject object = JSON.parseObject(cache);
            for (String key : object.keySet()) {
                mStatusCache.put(key, object.getInteger(key));
            }
        }
    }

    public static EndpointPwrStatusQueryHelper getInstance() {
        if (sInstance == null) {
            synchronized (EndpointPwrStatusQueryHelper.class) {
                if (sInstance == null) {
                    sInstance = new EndpointPwrStatusQueryHelper();
                }
            }
        }
        return sInstance;
    }

    /** Whether the product's profile names a pwr interface. */
    public boolean supportPwr(String pid) {
        BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(pid);
        if (profileInfo == null || profileInfo.getSuids() == null) {
            return false;
        }
        for (BLProductProfileInfo.SuidInfo suidInfo : profileInfo.getSuids()) {
            if (suidInfo.getIntfs() != null && suidInfo.getIntfs().containsKey(PARAM_PWR)) {
                return true;
            }
        }
        return false;
    }

    /** The last known pwr value of the device; null while none is known. */
    public synchronized Integer pwrStatus(String endpointId) {
        return mStatusCache.get(endpointId);
    }

    /** Records a pwr value the app has just set. */
    public synchronized void updatePwrStatus(String endpointId, int pwr) {
        mStatusCache.put(endpointId, pwr);
    }

    public void registerEndpointStatusListener(List<BLEndpointInfo> endpointInfos, IEndpointSnapshotModel.IEndpointStatusChangerListener listener) {
        for (BLEndpointInfo endpointInfo : endpointInfos) {
            registerEndpointStatusListener(endpointInfo, listener);
        }
    }

    /** Devices without a pwr interface are not watched. A listener is not added twice. */
    public synchronized void registerEndpointStatusListener(BLEndpointInfo endpointInfo, IEndpointSnapshotModel.IEndpointStatusChangerListener listener) {
        for (Watch watch : mWatches) {
            if (watch.endpointInfo.getEndpointId().equals(endpointInfo.getEndpointId()) && watch.listener == listener) {
                return;
            }
        }
        // The duplicate check comes first, and only endpoints whose product supports pwr are
        // watched at all.
        if (!supportPwr(endpointInfo.getProductId())) {
            return;
        }
        Watch watch = new Watch();
        watch.endpointInfo = endpointInfo;
        watch.listener = listener;
        mWatches.add(watch);
        // The first watch starts the Timer. A delay of 0 makes the first poll run at once.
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

    public synchronized void unregisterEndpointStatusListener(BLEndpointInfo endpointInfo) {
        Iterator<Watch> iterator = mWatches.iterator();
        while (iterator.hasNext()) {
            // Removes every watch of the endpoint, whatever its listener.
            if (iterator.next().endpointInfo.getEndpointId().equals(endpointInfo.getEndpointId())) {
                iterator.remove();
            }
        }
        stopTimerIfIdle();
    }

    public synchronized void unregisterAllEndpointListener() {
        mWatches.clear();
        stopTimerIfIdle();
    }

    /** Keeps the known states for the next start. */
    public synchronized void cacheDeviceStatus() {
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_STATUS_CACHE, JSON.toJSONString(mStatusCache));
    }

    /** Forgets every known state (logout). */
    public synchronized void clearStatusCache() {
        mStatusCache.clear();
        // Writes null to the saved entry, so the next constructor finds an empty string and starts
        // with no states.
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_STATUS_CACHE, null);
    }

    /** The pwr value a device answered, or null. */
    public static Integer pwrValue(BLStdData data) {
        if (data == null || data.getParams() == null) {
            return null;
        }
        // params and vals are parallel lists, and the value list of "pwr" sits at the same index
        // as its name. For example, params ["pwr"] with vals [[{val:1}]] gives 1. A missing name,
        // a short vals list, an empty value list or a non-numeric value gives null.
        int index = data.getParams().indexOf(PARAM_PWR);
        if (index < 0 || data.getVals().size() <= index || data.getVals().get(index).isEmpty()) {
            return null;
        }
        Object val = data.getVals().get(index).get(0).getVal();
        return val instanceof Number ? ((Number) val).intValue() : null;
    }

    /**
     * This method takes no lock of its own. Its callers hold the lock, since both are
     * synchronized.
     */
    private void stopTimerIfIdle() {
        if (mWatches.isEmpty() && mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Watch does not override equals, so this checks for the very object that poll captured.
     */
    private synchronized boolean isWatched(Watch watch) {
        return mWatches.contains(watch);
    }

    private void poll() {
        List<Watch> watches;
        synchronized (this) {
            watches = new ArrayList<>(mWatches);
        }
        // A device with several listeners is queried only once per poll. The map keeps one
        // endpoint per id.
        Map<String, BLEndpointInfo> endpoints = new HashMap<>();
        for (Watch watch : watches) {
            endpoints.put(watch.endpointInfo.getEndpointId(), watch.endpointInfo);
        }
        for (final BLEndpointInfo endpointInfo : endpoints.values()) {
            final String endpointId = endpointInfo.getEndpointId();
            BLStdControlParam param = new BLStdControlParam();
            param.setAct("get");
            param.getParams().add(PARAM_PWR);
            final BLStdControlResult result = BLEndpointSDKHelper.dnaCtrl(endpointInfo, param);
            // A failed call or a missing value leaves the cached state as it was, and nobody is
            // notified.
            Integer pwr = result != null && result.succeed() ? pwrValue(result.getData()) : null;
            if (pwr == null) {
                continue;
            }
            Integer old;
            synchronized (this) {
                // put returns the previous value. An endpoint with no known state yet (old null)
                // therefore always counts as changed. A value recorded by updatePwrStatus counts
                // as known, so a poll that returns the same value does not notify.
                old = mStatusCache.put(endpointId, pwr);
            }
            if (pwr.equals(old)) {
                continue;
            }
            // Every listener of the endpoint captured in the snapshot gets the change.
            for (final Watch watch : watches) {
                if (watch.endpointInfo.getEndpointId().equals(endpointId)) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The post runs later, on the main thread. This check skips listeners
                            // whose watch was unregistered after the snapshot was taken.
                            if (isWatched(watch)) {
                                watch.listener.onStatusChange(endpointId, result.getData());
                            }
                        }
                    });
                }
            }
        }
    }
}
