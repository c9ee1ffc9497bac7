/*
 * Watches third-party devices for reachability. A Timer thread asks RKDeviceController for each
 * watch's device info, and the callback marks the device ONLINE when info comes back or OFFLINE
 * when it is null. The state per device id goes into mStatus. Each watch also keeps its own last
 * state, so each listener hears the first answer and every later change. Shared state is guarded
 * by this object's lock, and polling starts with the first registration and stops when no watch is
 * left.
 */
package cn.com.broadlink.unify.app.main.common;

import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.unify.app.roku.utils.RKDeviceController;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import roku.model.RkDeviceInfo;

/**
 * Online state of third-party devices reached over the network (Roku boxes): each watched device
 * is asked for its device info every few seconds; an answer means online, none means offline.
 * Listeners hear of every change, on the main thread.
 */
public class Home3rdDeviceOnlineHelper {

    public enum Status {
        ONLINE, OFFLINE
    }

    public interface I3rdDevOnlineStatusChangerListener {
        void onStatusChange(String deviceId, Status status);
    }

    /**
     * The poll period is in milliseconds. The Timer runs with a fixed delay on one thread.
     */
    private static final long POLL_INTERVAL = 5000;

    private static volatile Home3rdDeviceOnlineHelper sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps a device id to the state of the latest answer from any of its watches.
     */
    private final Map<String, Status> mStatus = new HashMap<>();

    private final List<Watch> mWatches = new ArrayList<>();

    private Timer mTimer;

    private static class Watch {
        IRDeviceInfo deviceInfo;
        I3rdDevOnlineStatusChangerListener listener;
        /**
         * This starts as null, so the first answer for a watch always counts as a change and is
         * reported.
         */
        Status lastStatus;
    }

    public static Home3rdDeviceOnlineHelper getInstance() {
        if (sInstance == null) {
            synchronized (Home3rdDeviceOnlineHelper.class) {
                if (sInstance == null) {
                    sInstance = new Home3rdDeviceOnlineHelper();
                }
            }
        }
        return sInstance;
    }

    /** The device's last known state; null before its first answer. */
    public synchronized Status status(String deviceId) {
        return mStatus.get(deviceId);
    }

    /**
     * A watch is skipped when the same device id is already watched by this same listener object.
     */
    public synchronized void registerDevStatusListener(IRDeviceInfo deviceInfo, I3rdDevOnlineStatusChangerListener listener) {
        for (Watch watch : mWatches) {
            if (watch.deviceInfo.getId().equals(deviceInfo.getId()) && watch.listener == listener) {
                return;
            }
        }
        Watch watch = new Watch();
        watch.deviceInfo = deviceInfo;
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

    /**
     * Removes every watch of the device, whatever its listener. The Timer stops once the list is
     * empty.
     */
    public synchronized void unregisterDevStatusListener(String deviceId) {
        Iterator<Watch> iterator = mWatches.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().deviceInfo.getId().equals(deviceId)) {
                iterator.remove();
            }
        }
        if (mWatches.isEmpty() && mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void poll() {
        List<Watch> watches;
        synchronized (this) {
            watches = new ArrayList<>(mWatches);
        }
        // Each watch queries its device separately, so a device with two listeners is asked twice
        // per poll.
        for (final Watch watch : watches) {
            RKDeviceController.getInstance().queryDeviceInfo(watch.deviceInfo, new RKDeviceController.IPowerControllerCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onCompleted(RkDeviceInfo rkDeviceInfo) {
                    final Status status = rkDeviceInfo != null ? Status.ONLINE : Status.OFFLINE;
                    final String deviceId = watch.deviceInfo.getId();
                    Status old;
                    synchronized (Home3rdDeviceOnlineHelper.this) {
                        // The global state is recorded even for a watch that was removed during
                        // the query. Only the listener notification is skipped.
                        mStatus.put(deviceId, status);
                        if (!mWatches.contains(watch)) {
                            return;
                        }
                        old = watch.lastStatus;
                        watch.lastStatus = status;
                    }
                    // A change is decided against this watch's own last state, not against
                    // mStatus. A device that went ONLINE and then OFFLINE yields two notifications
                    // per listener.
                    if (old != status) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                watch.listener.onStatusChange(deviceId, status);
                            }
                        });
                    }
                }
            });
        }
    }
}
