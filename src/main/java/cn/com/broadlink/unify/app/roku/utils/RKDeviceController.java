package cn.com.broadlink.unify.app.roku.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import roku.discovery.RokuManager;
import roku.model.Channel;
import roku.model.RkAppInfo;
import roku.model.RkDeviceInfo;
import roku.model.RkKeyCode;
import roku.network.DeviceScanner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Controls the Roku devices the user added (IR devices whose id is the device's ECP address).
 * Commands go out one after another on one thread, so keys arrive in the order they were pressed;
 * queries run beside them. Callbacks are called on the main thread: onStart on the calling thread, onCompleted
 * with the answer, null when the device did not answer. The first use points the Roku search at
 * the address the app's settings name and starts the background probe that keeps
 * RokuManager's device cache fresh.
 */
public class RKDeviceController {

    public interface IPowerControllerCallback {
        void onStart();

        void onCompleted(RkDeviceInfo rkDeviceInfo);
    }

    public interface IQueryAppListCallback {
        void onStart();

        void onCompleted(List<RkAppInfo> rkAppInfoList);
    }

    public interface IQueryChannelListCallback {
        void onStart();

        void onCompleted(List<Channel> channelList);
    }

    private static volatile RKDeviceController sInstance;

    private final ExecutorService mCommandExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService mQueryExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static RKDeviceController getInstance() {
        if (sInstance == null) {
            synchronized (RKDeviceController.class) {
                if (sInstance == null) {
                    sInstance = new RKDeviceController();
                }
            }
        }
        return sInstance;
    }

    private RKDeviceController() {
        String searchAddress = AppFunctionConfigs.product.getRokuSearchAddress();
        if (!TextUtils.isEmpty(searchAddress)) {
            DeviceScanner.searchAddress = searchAddress;
        }
        RokuManager.getInstance().startProbing();
    }

    /** Asks the device for its state (name, power). */
    public void queryDeviceInfo(final IRDeviceInfo device, final IPowerControllerCallback callback) {
        onStart(callback);
        mQueryExecutor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(callback, RokuManager.getInstance().fetchDeviceInfo(device.getId()));
            }
        });
    }

    /** Sends one key; the callback, if any, then gets the device's state. */
    public void controlButton(Context context, final IRDeviceInfo device, final String keyCode, final IPowerControllerCallback callback) {
        sendKeys(device, single(keyCode), callback);
    }

    /** Types the text on the device, one literal key per character. */
    public void inputText(Context context, final IRDeviceInfo device, String text, final IPowerControllerCallback callback) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            try {
                keys.add(RkKeyCode.LITERAL.value
                        + URLEncoder.encode(text.substring(i, text.offsetByCodePoints(i, 1)), "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        sendKeys(device, keys, callback);
    }

    /**
     * Sends a power key (RkKeyCode.POWER_ON / POWER_OFF value) and reports the state the device
     * answers with afterwards; a device that does not answer is reported with a toast.
     */
    public void controlPower(final Context context, final IRDeviceInfo device, String key, final IPowerControllerCallback callback) {
        sendKeys(device, single(key), new IPowerControllerCallback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCompleted(RkDeviceInfo rkDeviceInfo) {
                if (rkDeviceInfo == null) {
                    BLToastUtils.show(context, BLMultiResourceFactory.text(R.string.common_general_network_error));
                }
                if (callback != null) {
                    callback.onCompleted(rkDeviceInfo);
                }
            }
        });
    }

    /** Tunes the TV to the channel. */
    public void controlTV(Context context, final IRDeviceInfo device, final Channel channel) {
        mCommandExecutor.execute(new Runnable() {
            @Override
            public void run() {
                RokuManager.getInstance().launchChannel(device.getId(), channel);
            }
        });
    }

    /** Starts the app on the device. */
    public void launchApp(Context context, final IRDeviceInfo device, final RkAppInfo app) {
        mCommandExecutor.execute(new Runnable() {
            @Override
            public void run() {
                RokuManager.getInstance().launchApp(device.getId(), app.id);
            }
        });
    }

    /** The apps installed on the device, as an ArrayList. */
    public void queryAppListPage(final IRDeviceInfo device, final IQueryAppListCallback callback) {
        callback.onStart();
        mQueryExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<RkAppInfo> apps = RokuManager.getInstance().getApps(device.getId());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(apps == null ? null : new ArrayList<>(apps));
                    }
                });
            }
        });
    }

    /** The TV's channels, as an ArrayList; null from a device that has none to list. */
    public void queryChannelList(final IRDeviceInfo device, final IQueryChannelListCallback callback) {
        callback.onStart();
        mQueryExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Channel> channels = RokuManager.getInstance().getChannels(device.getId());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(channels == null ? null : new ArrayList<>(channels));
                    }
                });
            }
        });
    }

    private void sendKeys(final IRDeviceInfo device, final List<String> keys, final IPowerControllerCallback callback) {
        onStart(callback);
        mCommandExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (String key : keys) {
                    RokuManager.getInstance().sendKeypress(device.getId(), key);
                }
                if (callback != null) {
                    deliver(callback, RokuManager.getInstance().fetchDeviceInfo(device.getId()));
                }
            }
        });
    }

    private static List<String> single(String key) {
        List<String> keys = new ArrayList<>();
        keys.add(key);
        return keys;
    }

    private void onStart(IPowerControllerCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
    }

    private void deliver(final IPowerControllerCallback callback, final RkDeviceInfo info) {
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(info);
            }
        });
    }
}
