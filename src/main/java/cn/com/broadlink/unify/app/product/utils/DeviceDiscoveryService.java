package cn.com.broadlink.unify.app.product.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Looks for devices that can be added: devices on the home network (from the SDK's LAN probe)
 * that are unlocked and not stored as an endpoint yet, and devices whose AP is among the Wi-Fi
 * networks the phone sees (SSID starting with one of R.array.device_ap_prefixes). The result of
 * each pass goes to ProbeDeviceContainer. DiscoveryPeriod says how often: one pass, a pass every
 * few seconds, or none.
 */
public class DeviceDiscoveryService {

    private static final long PERIOD_MS = 3000;

    private static volatile DeviceDiscoveryService sInstance;

    private Timer mTimer;

    public enum DiscoveryPeriod {
        ONCE, PERIOD, SLEEP
    }

    public static DeviceDiscoveryService getInstance() {
        if (sInstance == null) {
            synchronized (DeviceDiscoveryService.class) {
                if (sInstance == null) {
                    sInstance = new DeviceDiscoveryService();
                }
            }
        }
        return sInstance;
    }

    /** Replaces the running schedule: ONCE runs one pass now, PERIOD one now and then regularly. */
    public synchronized void setDiscoveryPeriod(DiscoveryPeriod period) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (period == DiscoveryPeriod.SLEEP) {
            return;
        }
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                discover();
            }
        };
        if (period == DiscoveryPeriod.ONCE) {
            mTimer.schedule(task, 0);
        } else {
            mTimer.schedule(task, 0, PERIOD_MS);
        }
    }

    private void discover() {
        Context context = BLAppUtils.getApp();
        List<Parcelable> found = new ArrayList<>();
        DBEndpointHelper endpointHelper = new DBEndpointHelper(AppDBHelper.class);
        for (BLDNADevice device : BLEndpointSDKHelper.localDeviceList()) {
            if (!device.isLock() && endpointHelper.endpointInfo(device.getDid()) == null) {
                found.add(device);
            }
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = wifiManager == null ? null : wifiManager.getScanResults();
        if (scanResults != null) {
            List<String> ssids = new ArrayList<>();
            for (ScanResult scanResult : scanResults) {
                if (isDeviceAp(context, scanResult.SSID) && !ssids.contains(scanResult.SSID)) {
                    ssids.add(scanResult.SSID);
                    found.add(scanResult);
                }
            }
        }
        ProbeDeviceContainer.getInstance().update(found);
    }

    private boolean isDeviceAp(Context context, String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        for (String prefix : context.getResources().getStringArray(R.array.device_ap_prefixes)) {
            if (ssid.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
