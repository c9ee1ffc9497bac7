/*
 * Single shared entry point for talking to devices over ECP. Each request method builds a new
 * client and request, then blocks until the response comes back or times out, and returns the
 * parsed data, or null when the client returns nothing. Discovery works in one of two ways: a
 * one-off blocking scan in getDevices, or background probing started by startProbing.
 * getCachedDevice reads the results of background probing from the shared cache.
 */
package roku.discovery;

import android.text.TextUtils;

import app.support.injection.helper.ActivityHelper;

import roku.model.Channel;
import roku.model.RkAppInfo;
import roku.model.RkDeviceInfo;
import roku.network.AppsClient;
import roku.network.ChannelClient;
import roku.network.ChannelsClient;
import roku.network.DeviceInfoClient;
import roku.network.DeviceScanner;
import roku.network.KeypressClient;
import roku.network.LaunchClient;
import roku.network.response.ApiResponse;
import roku.network.parser.AppsParser;
import roku.network.parser.ChannelsParser;
import roku.request.GetRequest;
import roku.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 单例类。
 */
public class RokuManager {

    public static volatile RokuManager instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance. The field is volatile, so other threads see the object only after it
     * is fully constructed.
     */
    public static RokuManager getInstance() {
        if (instance == null) {
            synchronized (RokuManager.class) {
                if (instance == null) {
                    instance = new RokuManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shared with the ProbeTask that startProbing schedules, which writes to it from the timer
     * thread.
     */
    public DeviceCache cache = new DeviceCache();

    /**
     * JAVA 同步api,容易阻塞卡死。
     *
     * 返回网络上Roku设备的信息。
     */
    public List<RkDeviceInfo> getDevices() {
        List<RkDeviceInfo> devices = new ArrayList<>();
        DeviceScanner scanner = new DeviceScanner();
        // The scan makes two SSDP searches that can each wait up to 3 s, plus any device-info
        // fetches, so this can block for several seconds.
        HashMap<String, RkDeviceInfo> deviceInfos = scanner.scanDevices();
        for(String key : deviceInfos.keySet()) {
            devices.add(deviceInfos.get(key));
        }
        return devices;
    }

    /**
     * 启动定时探测,每3秒一次。
     */
    public void startProbing() {
        // A second call finds the timer already set and does nothing, so only one probe schedule
        // ever runs.
        if (cache.timer == null) {
            cache.timer = new Timer();
            // The first round starts at once. Each later round is scheduled 3000 ms after the
            // previous one actually started, so a slow scan pushes the next round back. The 15 s
            // freshness window spans several rounds.
            cache.timer.schedule(new ProbeTask(cache), 0L, 3000L);
        }
    }

    /**
     * JAVA 同步api,容易阻塞卡死。
     */
    public List<Channel> getChannels(String ip) {
        ChannelsClient channelsClient = new ChannelsClient();
        ChannelsParser channelsParser = new ChannelsParser();
        ApiResponse<List<Channel>> apiResponse = channelsClient.execute(
                new GetRequest(ActivityHelper.ecpUrl(ip, "/query/tv-channels")),
                channelsParser);
        return apiResponse != null ? apiResponse.data : null;
    }

    /**
     * JAVA 同步api,容易阻塞卡死。
     *
     * 发送指令。比如 Home,Select,VolumeMute
     */
    public void sendKeypress(String ip, String pressWhat) {
        KeypressClient client = new KeypressClient();
        // File.separator is "/" on Android, so a press of Home goes to the keypress path followed
        // by "/Home".
        String url = ActivityHelper.ecpUrl(ip, "/keypress") + File.separator + pressWhat;
        // With no parser, the client wraps the raw body in a response that is then discarded; any
        // failure is silent.
        client.execute(new PostRequest(url), null);
    }

    /**
     * JAVA 同步api,容易阻塞卡死。
     *
     * 返回device上可用的Apps
     */
    public List<RkAppInfo> getApps(String ip) {
        AppsClient appsClient = new AppsClient();
        AppsParser appsParser = new AppsParser(ip);
        ApiResponse<List<RkAppInfo>> apiResponse = appsClient.execute(
                new GetRequest(ActivityHelper.ecpUrl(ip, "/query/apps")),
                appsParser);
        return apiResponse != null ? apiResponse.data : null;
    }

    /**
     * JAVA 同步api,容易阻塞卡死。
     *
     * 返回该Ip对应的设备信息
     */
    public RkDeviceInfo fetchDeviceInfo(String ip) {
        DeviceInfoClient client = new DeviceInfoClient();
        ApiResponse<RkDeviceInfo> apiResponse =  client.fetchDevice(ip);
        return apiResponse != null ? apiResponse.data : null;
    }

    /**
     * <p>从缓存中取出有效的RkDeviceInfo,这个接口非常快,可以用在UI无感知的场景,比如后台轮询等。</p>
     *
     * <p>但是,只能用于在Probing开始后的一断时间内,粗犷地用来判断某个IP的Device是否存在。
     * 因为Probing的机制是这样的:本机发送UDP广播,局域网里面的所有运行了Roku设备的适配器节点会回应,
     * 这些回应被缓存到了RkManager单例实例的内部缓存里面。所以,只有从来被回应过的消息才可以被找到。</p>
     */
    public RkDeviceInfo getCachedDevice(String ip) {
        // An empty address, or one not seen within 15 s, gives null even if an older entry is
        // still in the map.
        if (!TextUtils.isEmpty(ip) && cache.isFresh(ip))
            return cache.devices.get(ip);
        else
            return null;
    }


    public void launchChannel(String ip, Channel channel) {
        ChannelClient channelClient = new ChannelClient();
        // The channel must not be null; its id is appended as given. ECP tunes a channel by
        // launching the TV input with it, sent as a POST.
        String url = ActivityHelper.ecpUrl(ip, "/launch/tvinput.dtv") + "?ch=" + channel.id;
        channelClient.execute(new PostRequest(url), null);
    }

    public void launchApp(String ip, String appId) {
        LaunchClient launchClient = new LaunchClient();
        // The app id is appended as a path segment, in the same way as the key name in
        // sendKeypress.
        String url = ActivityHelper.ecpUrl(ip, "/launch") + File.separator + appId;
        launchClient.execute(new PostRequest(url), null);
    }

}
