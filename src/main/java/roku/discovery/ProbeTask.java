/*
 * One probe round, run by the timer. It scans the network, stores each device that has a non-empty
 * address in the shared cache with the current time, and then notifies listeners. Entries are only
 * added or refreshed, never removed, so stale devices drop out only through the freshness check.
 */
package roku.discovery;

import android.text.TextUtils;

import roku.model.RkDeviceInfo;
import roku.network.DeviceScanner;

import java.util.HashMap;
import java.util.TimerTask;

public class ProbeTask extends TimerTask {


    public ProbeTask(DeviceCache cache) {
        super();
        this.cache = cache;
    }

    public final DeviceCache cache;

    @Override
    public void run() {
        // 每次重新扫描局域网！
        DeviceScanner scanner = new DeviceScanner();
        HashMap<String, RkDeviceInfo> deviceInfos = scanner.scanDevices();
        for(String key : deviceInfos.keySet()) {
            RkDeviceInfo info = deviceInfos.get(key);
            // A device with an empty address is not stored, because the address is the key of both
            // cache maps.
            if (info != null && !TextUtils.isEmpty(info.ip)) {
                cache.devices.put(info.ip, info);
                cache.lastSeen.put(info.ip, System.currentTimeMillis());
            }
        }
        cache.notifyListeners();
    }
}
