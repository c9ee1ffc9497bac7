/*
 * Finds devices by sending an SSDP search for the roku:ecp service over UDP and reading the device
 * address from the LOCATION header of the reply, then fetching that device's info over HTTP. Each
 * search reads only the first reply to arrive. scanDevices therefore makes two attempts to catch
 * more than one device and keeps at most one entry per address.
 */
package roku.network;

import android.util.Log;

import roku.model.RkDeviceInfo;
import roku.network.response.ApiResponse;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;

/**
 * 发现Roku设备
 */
public class DeviceScanner {

    /**
     * Where the SSDP search goes, "host:port": the SSDP multicast group unless the app's settings
     * name another address.
     */
    public static String searchAddress = "239.255.255.250:1900";

    /**
     * 发现Roku设备
     */
    public HashMap<String, RkDeviceInfo> scanDevices() {
        HashMap<String, RkDeviceInfo> devices = new HashMap<>();
        // Two attempts, each waiting up to 3 s for a reply; an attempt that finds nothing new adds
        // no entry.
        for (int i = 0; i < 2; i++) {
            try {
                // The search address; the URL only carries host and port into the search.
                URL url = new URL("http://" + searchAddress);
                String deviceIp = sendSearch(url);
                // A reply with no usable address, or from a device already found in the first
                // attempt, skips the info fetch.
                if (deviceIp == null
                        || devices.containsKey(deviceIp))
                    continue;

                final String ip = deviceIp;
                DeviceInfoClient client = new DeviceInfoClient();
                ApiResponse<RkDeviceInfo> apiResponse = client.fetchDevice(deviceIp);

                if (apiResponse != null && apiResponse.data != null) {
                    devices.put(ip, apiResponse.data);
                }
            } catch (Exception ignored) {

            }
        }
        return devices;
    }

    /**
     * 发送一条查找Roku设备的SSDP请求
     */
    public final String sendSearch(URL location) throws IOException{
        Log.i("DiscoverRokuDevice", "scanForRoku");
        byte[] rBuff = new byte[1024];
        String data = "M-SEARCH * HTTP/1.1\n" +
                "Host: " + location.getHost() + ":" + location.getPort() + "\n" +
                "Man: \"ssdp:discover\"\n" +
                "ST: roku:ecp\n";

        byte[] sBuff = data.getBytes();
        DatagramPacket p = new DatagramPacket(sBuff, sBuff.length, InetAddress.getByName(location.getHost()), location.getPort());

        DatagramSocket ssdp = new DatagramSocket();

        String str;
        try {
            // Without this timeout, receive would block forever when no device answers. With it, a
            // SocketTimeoutException leaves the method after the finally block closes the socket.
            ssdp.setSoTimeout(3000);
            ssdp.send(p);

            // Wait for the response
            DatagramPacket rPack = new DatagramPacket(rBuff, rBuff.length);
            ssdp.receive(rPack);
            // The whole 1024-byte buffer is decoded, including unused zero bytes; trim later
            // removes them, since they are below the space character.
            str = new String(rPack.getData(), "utf-8");
        } finally {
            ssdp.close();
        }
        // Upper-casing makes the header match case-insensitive, but the returned address is
        // upper-cased too.
        str = str.toUpperCase();
        Log.i("DiscoverRokuDevice", str.trim());

        String st = null;
        try {
            st = str.split("LOCATION:")[1].split("\r\n")[0].split("HTTP://")[1].replace("/", "").trim();
        } catch (Exception e) {
            // 解析失败,忽略
            Log.e("DiscoverRokuDevice", e.getMessage(), e);
        }

        return st;
    }

}
