/*
 * Holds the devices found by probing, keyed by address, with the time each address was last seen,
 * and gives out only those seen within the last 15 seconds. ProbeTask fills both maps from the
 * timer thread and then calls notifyListeners. The timer is kept here so that RokuManager starts
 * at most one probe schedule.
 */
package roku.discovery;

import android.os.Handler;
import android.os.Looper;

import roku.model.RkDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCache {

    /**
     * 没有操作Http,只包含读写设备属性的方法。
     */

    public ConcurrentHashMap<String, RkDeviceInfo> devices = new ConcurrentHashMap<>();
    /**
     * Keyed by the same address as devices; an address with a device entry but no time here never
     * counts as fresh.
     */
    public ConcurrentHashMap<String, Long> lastSeen = new ConcurrentHashMap<>();

    public DeviceCache() {
    }

    public Vector<ProbeListener> listeners = new Vector<>();

    public boolean isFresh(String ip) {
        Long time = lastSeen.get(ip);
        // The window is inclusive: a device seen 15000 ms ago is still fresh, one seen 15001 ms
        // ago is not, and an address never seen gives false.
        return time != null && System.currentTimeMillis() - time <= FRESH_WINDOW_MS;
    }

    /**
     * 3秒Probe,15秒内有效。
     */
    private static final long FRESH_WINDOW_MS = 15 * 1000;


    public final void notifyListeners() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Listeners are called on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The list is built when the runnable runs, so it reflects the cache at that
                // moment rather than when notifyListeners was called.
                List<RkDeviceInfo> devices = getDevices();
                for (ProbeListener listener : listeners) {
                    listener.onProbed(devices);
                }
            }
        });
    }

    public Timer timer;

    public List<RkDeviceInfo> getDevices() {
        List<RkDeviceInfo> result = new ArrayList<>();
        for (Map.Entry<String, RkDeviceInfo> entry : devices.entrySet()) {
            String ip = entry.getKey();
            RkDeviceInfo info = entry.getValue();
            if (isFresh(ip))
                result.add(info);
        }
        return result;
    }

}
