package cn.com.broadlink.sdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.sdk.StandInDevices.Device;
import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;
import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLAPConfigResult;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the vendor device SDK (not served): keeps the init values the app reads (licence,
 * licence id, company id, settings) and, in Controller, the device calls. The devices are the
 * plain stand-ins of StandInDevices; every answer is computed from their state and the request.
 * The SDK makes no licence check of its own and holds no licence key: the values are the ones the
 * app hands to init.
 */
public final class BLLet {

    private static Context sContext;
    private static String sLicense;
    private static String sLicenseId;
    private static String sCompanyId;
    private static BLConfigParam sConfigParam = new BLConfigParam();

    private BLLet() {
    }

    /**
     * Starts the SDK with the app's licence values and settings; the SDK's files (device UI
     * packages, scripts, IR code scripts) go under the app's files folder.
     */
    public static void init(Context context, String license, String licenseId, String companyId, BLConfigParam configParam) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sLicense = license;
        sLicenseId = licenseId;
        sCompanyId = companyId;
        sConfigParam = configParam != null ? configParam : new BLConfigParam();
        BLFileStorageUtils.init(new File(sContext.getFilesDir(), "let").getPath());
        new File(BLFileStorageUtils.mUIPath).mkdirs();
        new File(BLFileStorageUtils.mScriptPath).mkdirs();
        new File(BLFileStorageUtils.mIRCodeScriptPath).mkdirs();
    }

    /** Stops the SDK's work: the probe ends. init starts it again. */
    public static void finish() {
        Controller.stopProbe();
    }

    public static String getLicense() {
        return sLicense;
    }

    public static String getLicenseId() {
        return sLicenseId;
    }

    public static String getCompanyid() {
        return sCompanyId;
    }

    public static BLConfigParam getConfigParam() {
        return sConfigParam;
    }

    /**
     * The device calls. Error statuses: ERR_NO_DEVICE (no device waits for this configuration),
     * ERR_OFFLINE, ERR_NOT_SUPPORTED, ERR_PARAM, ERR_LOCKED, ERR_JOIN (the Wi-Fi network or its
     * password is wrong). Device states: STATE_UNKNOWN,
     * STATE_LOCAL (reachable on the home network), STATE_REMOTE (a cloud-only device),
     * STATE_OFFLINE.
     */
    public static final class Controller {

        public static final int STATE_UNKNOWN = 0;
        public static final int STATE_LOCAL = 1;
        public static final int STATE_REMOTE = 2;
        public static final int STATE_OFFLINE = 3;

        public static final int ERR_NO_DEVICE = -2;
        public static final int ERR_OFFLINE = -3;
        public static final int ERR_NOT_SUPPORTED = -4;
        public static final int ERR_PARAM = -5;
        public static final int ERR_LOCKED = -6;
        public static final int ERR_JOIN = -7;

        private static final SecureRandom RANDOM = new SecureRandom();
        private static volatile boolean sProbing;
        private static final Map<String, BLDNADevice> sAdded = new LinkedHashMap<>();
        private static final Map<String, String> sProfiles = new LinkedHashMap<>();

        private Controller() {
        }

        /** Starts looking for devices on the home network every interval ms. */
        public static void startProbe(int interval) {
            sProbing = true;
        }

        public static void stopProbe() {
            sProbing = false;
        }

        /** The devices the probe finds: those on the home network; none while no probe runs. */
        public static List<BLDNADevice> queryProbeList() {
            List<BLDNADevice> list = new ArrayList<>();
            if (!sProbing) return list;
            for (Device d : StandInDevices.all()) {
                if (d.gatewayDid == null && !d.remote && d.reachable()) list.add(toDNADevice(d));
            }
            return list;
        }

        /**
         * Remembers a device (with its key) for control; the same did replaces the old entry. A
         * device that is not in the home becomes a cloud-only device, answered remotely.
         */
        public static void addDevice(BLDNADevice device) {
            synchronized (sAdded) {
                sAdded.put(device.getDid(), device);
            }
            synchronized (StandInDevices.class) {
                if (StandInDevices.device(device.getDid()) == null) {
                    Device d = StandInDevices.add(new Device(device.getDid(), device.getPid(), device.getMac(), device.getName()));
                    d.remote = true;
                    d.joined = true;
                }
            }
        }

        /** Forgets a device; a cloud-only device is gone with it. */
        public static void removeDevice(String did) {
            synchronized (sAdded) {
                sAdded.remove(did);
            }
            synchronized (StandInDevices.class) {
                Device d = StandInDevices.device(did);
                if (d != null && d.remote) StandInDevices.remove(did);
            }
        }

        /** The added devices, name and lock refreshed from the devices that can be reached. */
        public static List<BLDNADevice> queryDeviceAddedList() {
            List<BLDNADevice> list;
            synchronized (sAdded) {
                list = new ArrayList<>(sAdded.values());
            }
            for (BLDNADevice added : list) {
                Device d = StandInDevices.device(added.getDid());
                if (d != null && d.reachable()) {
                    added.setName(d.name);
                    added.setLock(d.lock);
                }
            }
            return list;
        }

        public static int queryDeviceState(String did) {
            Device d = StandInDevices.device(did);
            if (d != null && d.reachable()) return d.remote ? STATE_REMOTE : STATE_LOCAL;
            boolean added;
            synchronized (sAdded) {
                added = sAdded.containsKey(did);
            }
            return d != null || added ? STATE_OFFLINE : STATE_UNKNOWN;
        }

        /** Asks the device for a control key; each pairing gets the next terminal id. */
        public static BLPairResult pair(BLDNADevice device) {
            BLPairResult result = new BLPairResult();
            Device d = reachable(device.getDid(), result);
            if (d == null) return result;
            synchronized (d) {
                if (d.lock) {
                    return fail(result, ERR_LOCKED, "device is locked");
                }
                byte[] key = new byte[16];
                RANDOM.nextBytes(key);
                StringBuilder sb = new StringBuilder();
                for (byte b : key) sb.append(String.format("%02x", b & 0xff));
                d.key = sb.toString();
                d.terminals++;
                result.setKey(d.key);
                result.setId(d.terminals);
            }
            return ok(result);
        }

        /** Writes the name (when given) and the lock to the device. */
        public static BLBaseResult updateDeviceInfo(String did, String name, boolean lock) {
            BLBaseResult result = new BLBaseResult();
            Device d = reachable(did, result);
            if (d == null) return result;
            synchronized (d) {
                if (name != null) d.name = name;
                d.lock = lock;
            }
            return ok(result);
        }

        /**
         * Standard control of a device (subDid, when given, is the sub-device behind gateway did):
         * "set" writes params[i] = vals[i][0] into the device's state, "get" reads the listed
         * params (all when none is listed). The answer holds the device's values of those params.
         * A group device (added with the devices it contains) passes a "set" on to its members
         * that can be reached, as the cloud does.
         */
        public static BLStdControlResult dnaControl(String did, String subDid, BLStdControlParam param) {
            BLStdControlResult result = new BLStdControlResult();
            Device d = reachable(TextUtils.isEmpty(subDid) ? did : subDid, result);
            if (d == null) return result;
            List<String> params = param.getParams() != null ? param.getParams() : new ArrayList<String>();
            List<ArrayList<BLStdData.Value>> vals = param.getVals() != null ? param.getVals() : new ArrayList<ArrayList<BLStdData.Value>>();
            BLStdData data = new BLStdData();
            synchronized (d) {
                List<String> names;
                if ("set".equals(param.getAct())) {
                    if (params.isEmpty() || vals.size() < params.size()) return fail(result, ERR_PARAM, "every param needs a value");
                    for (int i = 0; i < params.size(); i++) {
                        if (vals.get(i) == null || vals.get(i).isEmpty()) return fail(result, ERR_PARAM, "no value for " + params.get(i));
                    }
                    for (int i = 0; i < params.size(); i++) {
                        d.state.put(params.get(i), vals.get(i).get(0).getVal());
                    }
                    for (String member : members(d.did)) {
                        dnaControl(member, null, param);
                    }
                    names = params;
                } else if ("get".equals(param.getAct())) {
                    names = params.isEmpty() ? new ArrayList<>(d.state.keySet()) : params;
                } else {
                    return fail(result, ERR_NOT_SUPPORTED, "unknown act " + param.getAct());
                }
                for (String name : names) {
                    if (!d.state.containsKey(name)) continue;
                    ArrayList<BLStdData.Value> val = new ArrayList<>();
                    val.add(new BLStdData.Value<>(d.state.get(name)));
                    data.getParams().add(name);
                    data.getVals().add(val);
                }
            }
            result.setData(data);
            return ok(result);
        }

        /**
         * Control with a JSON command; the answer is JSON {"status","msg","data"}. Commands:
         * "dev_ctrl" (data is a standard control param, see the typed dnaControl) and
         * "fastcon_no_config" to a gateway (data {"act":1|2,"devlist":[did...]}): act 1 makes the
         * listed Fastcon devices that wait near the gateway join; act 2 answers
         * data.devlist [{"did","status"}], status 2 = configured, 0 = not found.
         */
        public static String dnaControl(String did, String subDid, String data, String command, String extend) {
            JSONObject answer = new JSONObject(true);
            BLBaseResult status = new BLBaseResult();
            Object out = null;
            try {
                if ("dev_ctrl".equals(command)) {
                    BLStdControlResult r = dnaControl(did, subDid, JSON.parseObject(data, BLStdControlParam.class));
                    status = r;
                    out = r.getData();
                } else if ("fastcon_no_config".equals(command)) {
                    out = fastcon(did, JSON.parseObject(data), status);
                } else {
                    fail(status, ERR_NOT_SUPPORTED, "unknown command " + command);
                }
            } catch (RuntimeException e) {
                fail(status, ERR_PARAM, "bad data: " + e.getMessage());
            }
            answer.put("status", status.getStatus());
            answer.put("msg", status.getMsg());
            if (status.succeed() && out != null) answer.put("data", out);
            return answer.toJSONString();
        }

        private static JSONObject fastcon(String gatewayDid, JSONObject request, BLBaseResult status) {
            Device gw = reachable(gatewayDid, status);
            if (gw == null) return null;
            if (!gw.gateway) {
                fail(status, ERR_NOT_SUPPORTED, "not a gateway");
                return null;
            }
            JSONArray devlist = request.getJSONArray("devlist");
            if (devlist == null) devlist = new JSONArray();
            int act = request.getIntValue("act");
            JSONObject data = new JSONObject(true);
            synchronized (gw) {
                if (act == 0x01) {
                    for (int i = 0; i < devlist.size(); i++) {
                        Device d = StandInDevices.device(devlist.getString(i));
                        boolean found = d != null && (d.joined || d.configWay == StandInDevices.CONFIG_FASTCON);
                        if (found) d.joined = true;
                        gw.fastcon.put(devlist.getString(i), found ? 2 : 0);
                    }
                } else if (act == 0x02) {
                    JSONArray list = new JSONArray();
                    for (int i = 0; i < devlist.size(); i++) {
                        JSONObject item = new JSONObject(true);
                        item.put("did", devlist.getString(i));
                        Integer s = gw.fastcon.get(devlist.getString(i));
                        item.put("status", s == null ? 0 : s);
                        list.add(item);
                    }
                    data.put("devlist", list);
                } else {
                    fail(status, ERR_NOT_SUPPORTED, "unknown act " + act);
                    return null;
                }
            }
            ok(status);
            return data;
        }

        /**
         * Smart config: sends the Wi-Fi settings to every device that waits for Wi-Fi
         * configuration, and they join. Fails when no device waits, or when the network is not
         * one of the home's with that password (no device can join it).
         */
        public static BLBaseResult deviceConfig(String ssid, String password, int timeoutSeconds) {
            BLBaseResult result = new BLBaseResult();
            if (TextUtils.isEmpty(ssid)) return fail(result, ERR_PARAM, "no ssid");
            List<Device> waiting = StandInDevices.waiting(StandInDevices.CONFIG_WIFI);
            if (waiting.isEmpty()) return fail(result, ERR_NO_DEVICE, "no device in configuration mode");
            if (!StandInDevices.opens(ssid, password)) return fail(result, ERR_JOIN, "no device could join " + ssid);
            for (Device d : waiting) join(d, ssid);
            return ok(result);
        }

        /**
         * The networks a device in AP mode sees (the ones the phone sees, being beside it), with
         * their security type; fails when no device waits for Wi-Fi configuration.
         */
        public static BLGetAPListResult deviceAPList(int timeoutMs) {
            BLGetAPListResult result = new BLGetAPListResult();
            if (StandInDevices.waiting(StandInDevices.CONFIG_WIFI).isEmpty()) {
                return fail(result, ERR_NO_DEVICE, "no device in AP mode");
            }
            WifiManager wifi = sContext == null ? null : (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> scan = wifi == null ? null : wifi.getScanResults();
            if (scan != null) {
                for (ScanResult sr : scan) {
                    BLAPInfo info = new BLAPInfo();
                    info.setSsid(sr.SSID);
                    info.setRssi(sr.level);
                    info.setType(securityType(sr.capabilities));
                    result.getList().add(info);
                }
            }
            return ok(result);
        }

        /**
         * AP mode: hands the Wi-Fi settings to the device whose AP the phone is on, which joins
         * when the network is one of the home's with that password; answers its did.
         */
        public static BLAPConfigResult deviceAPConfig(String ssid, String password, int type) {
            BLAPConfigResult result = new BLAPConfigResult();
            if (TextUtils.isEmpty(ssid)) return fail(result, ERR_PARAM, "no ssid");
            WifiManager wifi = sContext == null ? null : (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
            String phoneOn = wifi == null || wifi.getConnectionInfo() == null ? "" : String.valueOf(wifi.getConnectionInfo().getSSID()).replace("\"", "");
            Device d = null;
            for (Device waiting : StandInDevices.waiting(StandInDevices.CONFIG_WIFI)) {
                if (waiting.ap().equals(phoneOn)) d = waiting;
            }
            if (d == null) return fail(result, ERR_NO_DEVICE, "the phone is on no device's AP");
            if (!StandInDevices.opens(ssid, password)) return fail(result, ERR_JOIN, "the device could not join " + ssid);
            join(d, ssid);
            result.setDid(d.did);
            return ok(result);
        }

        /**
         * Adds a sub-device to a gateway; a device the home does not know yet is taken as described
         * by the request. A device that joins by Wi-Fi cannot be a sub-device.
         */
        public static BLBaseResult subDevAdd(String gatewayDid, BLDNADevice subDevice) {
            BLBaseResult result = new BLBaseResult();
            Device gw = reachable(gatewayDid, result);
            if (gw == null) return result;
            if (!gw.gateway) return fail(result, ERR_NOT_SUPPORTED, "not a gateway");
            if (TextUtils.isEmpty(subDevice.getDid())) return fail(result, ERR_PARAM, "no did");
            Device d = StandInDevices.device(subDevice.getDid());
            if (d == null) {
                d = StandInDevices.add(new Device(subDevice.getDid(), subDevice.getPid(), subDevice.getMac(), subDevice.getName()));
                d.configWay = StandInDevices.CONFIG_FASTCON;
            } else if (d.configWay == StandInDevices.CONFIG_WIFI || d.gateway) {
                return fail(result, ERR_NOT_SUPPORTED, "device cannot be a sub-device");
            }
            synchronized (d) {
                d.gatewayDid = gatewayDid;
                d.joined = true;
            }
            return ok(result);
        }

        public static BLFirmwareVersionResult queryFirmwareVersion(String did) {
            BLFirmwareVersionResult result = new BLFirmwareVersionResult();
            Device d = reachable(did, result);
            if (d == null) return result;
            result.setVersion(d.fwVersion);
            return ok(result);
        }

        /**
         * Installs the firmware image at url. The stand-in takes the image's version from the last
         * number in the image's file name (".../fw_52.bin" installs version 52) and answers the
         * version the device runs afterwards.
         */
        public static BLFirmwareVersionResult updateFirmware(String did, String url) {
            BLFirmwareVersionResult result = new BLFirmwareVersionResult();
            Device d = reachable(did, result);
            if (d == null) return result;
            String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
            Matcher m = Pattern.compile("(\\d+)\\D*$").matcher(name);
            if (!m.find()) return fail(result, ERR_PARAM, "no firmware version in " + url);
            if (d.powerLostInUpdate) return fail(result, ERR_OFFLINE, "device " + did + " lost power while updating");
            synchronized (d) {
                d.fwVersion = String.valueOf(Long.parseLong(m.group(1)));
                result.setVersion(d.fwVersion);
            }
            return ok(result);
        }

        /** The folder of all device UI packages. */
        public static String queryUIPath() {
            return BLFileStorageUtils.mUIPath;
        }

        /** The UI package folder of a product. */
        public static String queryUIPath(String pid) {
            return BLFileStorageUtils.mUIPath + File.separator + pid;
        }

        /** The script file of a product. */
        public static String queryScriptPath(String pid) {
            return BLFileStorageUtils.mScriptPath + File.separator + pid + ".script";
        }

        /**
         * The product profile that the product's script file holds (read once, then cached), or
         * null when the script is not there.
         */
        public static String queryProfileByPid(String pid) {
            synchronized (sProfiles) {
                String profile = sProfiles.get(pid);
                if (profile != null) return profile;
                File file = new File(queryScriptPath(pid));
                if (!file.isFile()) return null;
                try (InputStream in = new FileInputStream(file)) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
                    profile = new String(bos.toByteArray(), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return null;
                }
                sProfiles.put(pid, profile);
                return profile;
            }
        }

        /** Drops the cached profile of a product, or of all products when pid is null. */
        public static void cleanProfileCahe(String pid) {
            synchronized (sProfiles) {
                if (pid == null) {
                    sProfiles.clear();
                } else {
                    sProfiles.remove(pid);
                }
            }
        }

        private static void join(Device d, String ssid) {
            synchronized (d) {
                d.ssid = ssid;
                d.joined = true;
            }
        }

        private static int securityType(String capabilities) {
            String c = capabilities == null ? "" : capabilities;
            boolean wpa2 = c.contains("WPA2") || c.contains("RSN");
            boolean wpa = c.replace("WPA2", "").contains("WPA");
            if (wpa && wpa2) return 4;
            if (wpa2) return 3;
            if (wpa) return 2;
            return c.contains("WEP") ? 1 : 0;
        }

        /** The devices a group device added for control contains; none for another device. */
        private static List<String> members(String did) {
            BLDNADevice added;
            synchronized (sAdded) {
                added = sAdded.get(did);
            }
            return added == null || added.getContainDevices() == null ? new ArrayList<String>() : added.getContainDevices();
        }

        private static Device reachable(String did, BLBaseResult result) {
            Device d = StandInDevices.device(did);
            if (d == null || !d.reachable()) {
                fail(result, ERR_OFFLINE, "device " + did + " is not reachable");
                return null;
            }
            return d;
        }

        private static BLDNADevice toDNADevice(Device d) {
            BLDNADevice device = new BLDNADevice();
            device.setDid(d.did);
            device.setpDid(d.gatewayDid);
            device.setMac(d.mac);
            device.setPid(d.pid);
            device.setName(d.name);
            device.setType(d.type);
            device.setLock(d.lock);
            return device;
        }

        private static <T extends BLBaseResult> T ok(T result) {
            result.setStatus(0);
            result.setMsg("ok");
            return result;
        }

        private static <T extends BLBaseResult> T fail(T result, int status, String msg) {
            result.setStatus(status);
            result.setMsg(msg);
            return result;
        }
    }
}
