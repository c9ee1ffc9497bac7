package cn.com.broadlink.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the devices the vendor device SDK talks to (no real device exists): the devices of
 * one home. A device that has joined the home network is found by BLLet.Controller's probe and
 * answers control calls (a sub-device answers through its gateway); a device that has not joined
 * yet waits for network configuration: Wi-Fi (smart config or AP mode) or Fastcon through a
 * gateway. A device the app hands to the SDK that is not in the home (a virtual device the cloud
 * made) is answered remotely, as a cloud-only device. Every device keeps its control state as a
 * key/value map. A device joins a Wi-Fi network of the home only with its password.
 * reset() brings the home back to the devices and networks below.
 */
public final class StandInDevices {

    public static final int CONFIG_WIFI = 1;
    public static final int CONFIG_FASTCON = 2;

    public static final String PID_PLUG = pid(0xa101);
    public static final String PID_LAMP = pid(0xa102);
    public static final String PID_GATEWAY = pid(0xa103);
    public static final String PID_FASTCON_LAMP = pid(0xa104);

    /** One stand-in device. */
    public static final class Device {
        public final String did;
        public final String pid;
        public final String mac;
        public String name;
        public final int type;
        public boolean gateway;
        /** The gateway a sub-device is reached through; null for a device on the home network. */
        public String gatewayDid;
        /** How a device that has not joined yet joins: CONFIG_WIFI or CONFIG_FASTCON. */
        public int configWay;
        public boolean joined;
        /** A cloud-only device: reached remotely, never found by a probe. */
        public boolean remote;
        /** The network the device was given by Wi-Fi configuration. */
        public String ssid;
        public boolean lock;
        /** The control key of the last pairing and the number of terminals paired so far. */
        public String key;
        public int terminals;
        public String fwVersion = "40";
        /** The device loses power while it writes a firmware image: the install fails. */
        public boolean powerLostInUpdate;
        public final Map<String, Object> state = new LinkedHashMap<>();
        /** On a gateway: the Fastcon sub-devices it was asked to configure, did -> status. */
        public final Map<String, Integer> fastcon = new LinkedHashMap<>();

        /** The name of the Wi-Fi access point the device opens while it waits in AP mode. */
        public String ap() {
            return "Unify_Device_" + mac.replace(":", "").substring(8).toUpperCase();
        }

        public Device(String did, String pid, String mac, String name) {
            this.did = did;
            this.pid = pid;
            this.mac = mac;
            this.name = name;
            this.type = pid == null || pid.length() < 30 ? 0 : type(pid);
        }

        /** Joined, and for a sub-device its gateway is reachable too. */
        public boolean reachable() {
            if (!joined) return false;
            if (gatewayDid == null) return true;
            Device gw = device(gatewayDid);
            return gw != null && gw != this && gw.reachable();
        }
    }

    private static final Map<String, Device> sDevices = new LinkedHashMap<>();
    /** The Wi-Fi networks of the home: name -> password. */
    private static final Map<String, String> sNetworks = new LinkedHashMap<>();

    static {
        reset();
    }

    private StandInDevices() {
    }

    /**
     * A 32-hex-digit product id from a product code, laid out as the app's EndpointUtils.type2pid
     * does: 24 zeros, the code's bytes low byte first, zeros to 32 (0xa101 -> "0...001a10000").
     */
    public static String pid(int code) {
        StringBuilder sb = new StringBuilder("000000000000000000000000");
        int value = code;
        do {
            sb.append(String.format("%02x", value & 0xff));
            value >>>= 8;
        } while (value != 0);
        while (sb.length() < 32) sb.append('0');
        return sb.substring(0, 32);
    }

    /** The product code a product id carries: hex digits 24..29, low byte first (as pid2type reads it). */
    public static int type(String pid) {
        int value = 0;
        for (int i = 28; i >= 24; i -= 2) {
            value = (value << 8) | Integer.parseInt(pid.substring(i, i + 2), 16);
        }
        return value;
    }

    /** The device id of a MAC: 20 zeros and the MAC's 12 hex digits. */
    public static String did(String mac) {
        return "00000000000000000000" + mac.replace(":", "");
    }

    public static synchronized void reset() {
        sDevices.clear();
        sNetworks.clear();
        sNetworks.put("HomeNet", "wifi-secret");
        Device plug = add(new Device(did("02:00:00:00:00:01"), PID_PLUG, "02:00:00:00:00:01", "Smart Plug"));
        plug.joined = true;
        plug.state.put("pwr", 0);
        Device lamp = add(new Device(did("02:00:00:00:00:02"), PID_LAMP, "02:00:00:00:00:02", "Lamp"));
        lamp.joined = true;
        lamp.state.put("pwr", 0);
        lamp.state.put("brightness", 50);
        Device gateway = add(new Device(did("02:00:00:00:00:03"), PID_GATEWAY, "02:00:00:00:00:03", "Gateway"));
        gateway.joined = true;
        gateway.gateway = true;
        Device newPlug = add(new Device(did("02:00:00:00:00:04"), PID_PLUG, "02:00:00:00:00:04", "Smart Plug"));
        newPlug.configWay = CONFIG_WIFI;
        newPlug.state.put("pwr", 0);
        Device fastconLamp = add(new Device(did("02:00:00:00:00:05"), PID_FASTCON_LAMP, "02:00:00:00:00:05", "Fastcon Lamp"));
        fastconLamp.configWay = CONFIG_FASTCON;
        fastconLamp.state.put("pwr", 0);
    }

    public static synchronized Device add(Device device) {
        sDevices.put(device.did, device);
        return device;
    }

    public static synchronized void remove(String did) {
        sDevices.remove(did);
    }

    public static synchronized Device device(String did) {
        return did == null ? null : sDevices.get(did);
    }

    public static synchronized List<Device> all() {
        return new ArrayList<>(sDevices.values());
    }

    /** True when the home has the Wi-Fi network and the password is its password. */
    public static synchronized boolean opens(String ssid, String password) {
        return sNetworks.containsKey(ssid) && sNetworks.get(ssid).equals(password);
    }

    /** The devices that have not joined yet and join the given way. */
    public static synchronized List<Device> waiting(int configWay) {
        List<Device> list = new ArrayList<>();
        for (Device d : sDevices.values()) {
            if (!d.joined && d.configWay == configWay) list.add(d);
        }
        return list;
    }
}
