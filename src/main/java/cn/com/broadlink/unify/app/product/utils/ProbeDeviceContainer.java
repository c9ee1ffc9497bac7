package cn.com.broadlink.unify.app.product.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices found nearby that are not added yet: new devices on the home network (BLDNADevice)
 * and devices waiting in AP mode (ScanResult of their AP). DeviceDiscoveryService refreshes the
 * list after every discovery pass; the listeners hear of it on the main thread. A device the user
 * chose to ignore (its did, or the SSID of its AP) is kept in the app's preferences and left out
 * of the lists that ask for it.
 */
public class ProbeDeviceContainer {

    private static final String PREF_IGNORE_DIDS = "product_ignore_dids";

    private static volatile ProbeDeviceContainer sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final List<Parcelable> mDeviceList = new ArrayList<>();

    private final List<ProbeDeviceListener> mListeners = new ArrayList<>();

    public interface ProbeDeviceListener {
        /** The list changed; read it through deviceList. */
        void onProbed();
    }

    public static ProbeDeviceContainer getInstance() {
        if (sInstance == null) {
            synchronized (ProbeDeviceContainer.class) {
                if (sInstance == null) {
                    sInstance = new ProbeDeviceContainer();
                }
            }
        }
        return sInstance;
    }

    /** The devices of the last discovery pass, without the ignored ones when asked. */
    public synchronized ArrayList<Parcelable> deviceList(boolean withoutIgnored) {
        List<String> ignored = withoutIgnored ? ignoreDids() : new ArrayList<String>();
        ArrayList<Parcelable> list = new ArrayList<>();
        for (Parcelable device : mDeviceList) {
            if (!ignored.contains(deviceId(device))) {
                list.add(device);
            }
        }
        return list;
    }

    /** The listener hears of the current list at once, then of every refresh. */
    public void registerProbeDeviceListener(final ProbeDeviceListener listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
        notifyListener(listener);
    }

    public void unregisterProbeDeviceListener(ProbeDeviceListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public synchronized void addIgnoreDid(String did) {
        List<String> ignored = ignoreDids();
        if (!ignored.contains(did)) {
            ignored.add(did);
            BLPreferencesUtils.putString(context(), PREF_IGNORE_DIDS, JSON.toJSONString(ignored));
        }
    }

    /** Replaces the list with the devices of a discovery pass. */
    public void update(List<Parcelable> devices) {
        synchronized (this) {
            mDeviceList.clear();
            mDeviceList.addAll(devices);
        }
        List<ProbeDeviceListener> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<>(mListeners);
        }
        for (ProbeDeviceListener listener : listeners) {
            notifyListener(listener);
        }
    }

    /** The did of a device, the SSID of an AP. */
    public static String deviceId(Parcelable device) {
        if (device instanceof BLDNADevice) {
            return ((BLDNADevice) device).getDid();
        } else if (device instanceof ScanResult) {
            return ((ScanResult) device).SSID;
        }
        return null;
    }

    private void notifyListener(final ProbeDeviceListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean registered;
                synchronized (mListeners) {
                    registered = mListeners.contains(listener);
                }
                if (registered) {
                    listener.onProbed();
                }
            }
        });
    }

    private List<String> ignoreDids() {
        String value = BLPreferencesUtils.getString(context(), PREF_IGNORE_DIDS);
        List<String> list = value == null || value.isEmpty() ? null : JSON.parseArray(value, String.class);
        return list != null ? list : new ArrayList<String>();
    }

    private Context context() {
        return BLAppUtils.getApp();
    }
}
