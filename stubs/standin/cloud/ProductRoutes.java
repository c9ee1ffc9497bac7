package standin.cloud;

import cn.com.broadlink.sdk.StandInDevices;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the vendor cloud's product part (see CloudStandIn): a small catalogue of the
 * products of the stand-in devices (StandInDevices) with their categories, profiles, firmware
 * versions and UI resource packages. Answers have the product service's own shape
 * ({"status","msg","productlist"|"productinfo"|"categorylist"}). The UI package is a zip made from
 * the product's entry: ui/desc.json, ui/en/app.html, custom.html (scene commands), ifttt.html
 * (linkages) and the device script "script", which holds the product profile.
 */
final class ProductRoutes {

    static final int ERR_NO_PRODUCT = -14044;
    static final int ERR_NO_CATEGORY = -14054;
    static final int ERR_BAD_REQUEST = -2003;

    static final String PID_LAMP_GROUP = StandInDevices.pid(0xa1f0);
    /** A power strip with two loads, each named after its appliance when added. */
    static final String PID_STRIP = StandInDevices.pid(0xa107);
    /** A virtual button: a device of the cloud alone, pressed from the app or a widget; in no category. */
    static final String PID_VIRTUAL_BUTTON = "00000000000000000000000079110100";
    /** A speaker that reads out the payments the phone is told of (category payvoice), set in its "amount"; in no category list. */
    static final String PID_PAY_SPEAKER = StandInDevices.pid(0xa108);
    /** An IR/RF blaster (RM): the app adds remotes through it. */
    static final String PID_RM = StandInDevices.pid(0xa106);

    /** pid -> product record. */
    private static final Map<String, JSONObject> PRODUCTS = new LinkedHashMap<>();
    /** categoryid -> category record. */
    private static final Map<String, JSONObject> CATEGORIES = new LinkedHashMap<>();

    static {
        category("socket", "Sockets", 1);
        category("lamp", "Lights", 2);
        category("gateway", "Gateways", 3);
        category("rm", "Remotes", 4);
        product(StandInDevices.PID_PLUG, "Smart Plug", "SP-1", "socket", "1",
                "{\"srvs\":[\"socket.1\"],\"issubdev\":0,\"lock\":1,\"suids\":[{\"intfs\":{\"pwr\":[0,1]}}]}");
        product(StandInDevices.PID_LAMP, "Lamp", "LB-1", "lamp", "1",
                "{\"srvs\":[\"lamp.1\"],\"issubdev\":0,\"lock\":1,\"suids\":[{\"intfs\":{\"pwr\":[0,1],\"brightness\":[0,100]}}]}");
        product(StandInDevices.PID_GATEWAY, "Gateway", "GW-1", "gateway", "101",
                "{\"srvs\":[\"gateway.101\"],\"issubdev\":0,\"subprotocols\":[\"16\"],\"suids\":[{\"intfs\":{}}]}");
        product(StandInDevices.PID_FASTCON_LAMP, "Fastcon Lamp", "FL-1", "lamp", "16",
                "{\"srvs\":[\"lamp.16\"],\"issubdev\":1,\"suids\":[{\"intfs\":{\"pwr\":[0,1]}}]}");
        product(PID_STRIP, "Power Strip", "PS-2", "socket", "1",
                "{\"srvs\":[\"socket.1\"],\"issubdev\":0,\"groups\":[{},{}],\"suids\":[{\"intfs\":{\"pwr1\":[0,1],\"pwr2\":[0,1]}}]}");
        product(PID_VIRTUAL_BUTTON, "Virtual Button", "VB-1", "", "1",
                "{\"srvs\":[\"virtual.1\"],\"issubdev\":0,\"suids\":[{\"intfs\":{\"pwr\":[0,1]}}]}");
        product(PID_PAY_SPEAKER, "Pay Speaker", "PV-1", "", "1",
                "{\"srvs\":[\"payvoice.1\"],\"issubdev\":0,\"suids\":[{\"intfs\":{\"amount\":[]}}]}");
        product(PID_RM, "RM Blaster", "RM-1", "rm", "1",
                "{\"srvs\":[\"rm.1\"],\"issubdev\":0,\"suids\":[{\"intfs\":{\"irda\":[]}}]}");
        // A device group product (protocol 18): a group of the family's lamps, switched together.
        product(PID_LAMP_GROUP, "Lamp group", "LG-1", "lamp", "18",
                "{\"srvs\":[\"lamp.18\"],\"issubdev\":0,\"suids\":[{\"intfs\":{\"pwr\":[0,1]}}]}");
    }

    private ProductRoutes() {
    }

    private static void category(String id, String name, int rank) {
        JSONObject c = new JSONObject(true);
        c.put("categoryid", id);
        c.put("name", name);
        c.put("link", "");
        c.put("rank", rank);
        CATEGORIES.put(id, c);
    }

    private static void product(String pid, String name, String model, String categoryId, String protocol, String profile) {
        JSONObject p = new JSONObject(true);
        p.put("pid", pid);
        p.put("name", name);
        p.put("model", model);
        p.put("shortcuticon", "");
        p.put("protocol", protocol);
        p.put("mappid", "");
        p.put("categoryid", categoryId);
        p.put("profile", profile);
        p.put("uiversion", "1");
        PRODUCTS.put(pid, p);
    }

    static JSONObject product(String pid) {
        return pid == null ? null : PRODUCTS.get(pid);
    }

    /** The device type a product id carries (hex digits 24..29, as the app reads it). */
    static int type(String pid) {
        return StandInDevices.type(pid);
    }

    /**
     * The firmware versions of the products of a device type: the one the devices ship with and
     * one newer, each with an image url whose last number is its version.
     */
    static JSONArray firmwareVersions(CloudStandIn cloud, int type) {
        JSONArray list = new JSONArray();
        for (JSONObject p : PRODUCTS.values()) {
            if (type(p.getString("pid")) != type) continue;
            for (String[] release : new String[][]{{"40", "2020-04-01"}, {"52", "2020-09-15"}}) {
                String version = release[0];
                JSONObject v = new JSONObject(true);
                v.put("version", version);
                v.put("date", release[1]);
                v.put("url", "http://127.0.0.1:" + cloud.port() + "/firmware/" + p.getString("pid") + "/fw_" + version + ".bin");
                JSONObject log = new JSONObject();
                log.put("cn", p.getString("name") + " " + version);
                log.put("en", p.getString("name") + " firmware " + version);
                v.put("changelog", log);
                list.add(v);
            }
        }
        return list;
    }

    static void register(final CloudStandIn cloud) {
        cloud.route("/app/product/list", r -> {
            String categoryId = r.json().getString("categoryid");
            JSONArray list = new JSONArray();
            for (JSONObject p : PRODUCTS.values()) {
                if (categoryId == null || categoryId.isEmpty() || categoryId.equals(p.getString("categoryid"))) list.add(p);
            }
            return answer("productlist", list);
        });

        cloud.route("/app/product/category", r -> {
            JSONArray protocols = r.json().getJSONArray("protocols");
            JSONArray list = new JSONArray();
            for (JSONObject c : CATEGORIES.values()) {
                for (JSONObject p : PRODUCTS.values()) {
                    if (c.getString("categoryid").equals(p.getString("categoryid"))
                            && (protocols == null || protocols.isEmpty() || protocols.contains(p.getString("protocol")))) {
                        list.add(c);
                        break;
                    }
                }
            }
            if (list.isEmpty()) return CloudStandIn.error(ERR_NO_CATEGORY, "no category");
            return answer("categorylist", list);
        });

        cloud.route("/app/product/detail", r -> {
            JSONObject p = product(r.json().getString("pid"));
            if (p == null) return CloudStandIn.error(ERR_NO_PRODUCT, "unknown product");
            return answer("productinfo", p);
        });

        cloud.route("/app/product/pidbysn", r -> {
            String sn = decryptSn(r);
            if (sn == null) return CloudStandIn.error(ERR_BAD_REQUEST, "body cannot be read");
            for (StandInDevices.Device d : StandInDevices.all()) {
                if (sn.equalsIgnoreCase(d.mac.replace(":", "")) || sn.equalsIgnoreCase(d.did)) {
                    JSONObject info = new JSONObject(true);
                    info.put("did", d.did);
                    info.put("pid", d.pid);
                    return answer("productinfo", info);
                }
            }
            return CloudStandIn.error(ERR_NO_PRODUCT, "unknown serial number");
        });

        cloud.route("/app/product/uires/version", r -> {
            JSONObject p = product(r.json().getString("pid"));
            if (p == null) return CloudStandIn.error(ERR_NO_PRODUCT, "no UI package for the product");
            JSONObject data = new JSONObject();
            data.put("version", p.getString("uiversion"));
            return CloudStandIn.ok(data);
        });

        cloud.route("/app/product/uires", r -> {
            JSONObject p = product(r.query.get("pid"));
            if (p == null) return CloudStandIn.error(ERR_NO_PRODUCT, "no UI package for the product");
            return uiPackage(p);
        });
    }

    private static JSONObject answer(String key, Object value) {
        JSONObject o = CloudStandIn.ok(null);
        o.put(key, value);
        return o;
    }

    /** The product's UI package, made from its catalogue entry. */
    private static byte[] uiPackage(JSONObject p) throws Exception {
        String name = p.getString("name");
        JSONObject desc = new JSONObject(true);
        desc.put("tag", p.getString("uiversion"));
        desc.put("default_lang", "en");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            entry(zip, "ui/desc.json", desc.toJSONString());
            entry(zip, "ui/en/app.html", page(name, "control", CONTROL_SCRIPT));
            entry(zip, "ui/en/custom.html", page(name, "scene command", SCENE_SCRIPT));
            entry(zip, "ui/en/ifttt.html", page(name, "linkage", IFTTT_SCRIPT));
            entry(zip, "script", JSON.parseObject(p.getString("profile")).toJSONString());
            JSONArray shortcuts = shortcuts(JSON.parseObject(p.getString("profile")));
            if (!shortcuts.isEmpty()) {
                entry(zip, "ui/shortcut/config.json", shortcuts.toJSONString());
            }
        }
        return bos.toByteArray();
    }

    /**
     * The home list's shortcuts ({"name","param","value"}) of a product: a quarter, half and all of
     * each range param of its profile besides "pwr".
     */
    private static JSONArray shortcuts(JSONObject profile) {
        JSONArray list = new JSONArray();
        JSONObject intfs = profile.getJSONArray("suids").getJSONObject(0).getJSONObject("intfs");
        for (String param : intfs.keySet()) {
            JSONArray range = intfs.getJSONArray(param);
            if ("pwr".equals(param) || range.size() != 2) continue;
            int min = range.getIntValue(0);
            int max = range.getIntValue(1);
            for (int k : new int[]{1, 2, 4}) {
                JSONObject s = new JSONObject(true);
                int value = min + (max - min) * k / 4;
                s.put("name", param + " " + value);
                s.put("param", param);
                s.put("value", value);
                list.add(s);
            }
        }
        return list;
    }

    /*
     * The pages' scripts call the app's bridge, window.BLNativeBridge (DeviceH5Presenter):
     * deviceInfo(), devControl(json) -> json, paramSelected(json), iftttTriggerSelected(json).
     * The control page switches the device's "pwr" and shows the state the device answers; the
     * scene command page hands back a command, the linkage page a trigger ("pwr" turns on).
     */
    private static final String CONTROL_SCRIPT = "function ctl(p){return JSON.parse(BLNativeBridge.devControl(JSON.stringify(p)));}"
            + "function show(){var r=ctl({act:'get'});document.getElementById('state').textContent=JSON.stringify(r.data||r.msg);}"
            + "function pwr(v){ctl({act:'set',params:['pwr'],vals:[[{val:v}]]});show();}"
            + "document.body.insertAdjacentHTML('beforeend','<button onclick=\"pwr(1)\">On</button><button onclick=\"pwr(0)\">Off</button><p id=\"state\"></p>');show();";
    private static final String SCENE_SCRIPT = "function cmd(n,v){BLNativeBridge.paramSelected(JSON.stringify({name:n,cmds:[{name:n,params:['pwr'],vals:[v]}]}));}"
            + "document.body.insertAdjacentHTML('beforeend','<button onclick=\"cmd(\\'On\\',1)\">On</button><button onclick=\"cmd(\\'Off\\',0)\">Off</button>');";
    private static final String IFTTT_SCRIPT = "function on(){var d=JSON.parse(BLNativeBridge.deviceInfo());"
            + "BLNativeBridge.iftttTriggerSelected(JSON.stringify({type:0,ikey:'pwr',ikey_name:'Power',trend_type:0,ref_value:1,ref_value_name:'On',idev_did:d.endpointId}));}"
            + "document.body.insertAdjacentHTML('beforeend','<button onclick=\"on()\">Power turns on</button>');";

    private static String page(String name, String purpose, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                + name + "</h1><p>" + purpose + "</p><script>" + script + "</script></body></html>";
    }

    private static void entry(ZipOutputStream zip, String path, String content) throws Exception {
        zip.putNextEntry(new ZipEntry(path));
        zip.write(content.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /**
     * The "sn" of the AES/ECB body the app sends: the key is the MD5 (as 16 bytes) of the
     * "timestamp" header followed by md5("token:" + licenseid); the text is zero-filled.
     */
    private static String decryptSn(CloudStandIn.Request r) {
        try {
            String token = md5Hex(("token:" + r.header("licenseid")).getBytes(StandardCharsets.UTF_8));
            byte[] key = MessageDigest.getInstance("MD5").digest((r.header("timestamp") + token).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = cipher.doFinal(r.body);
            int end = plain.length;
            while (end > 0 && plain[end - 1] == 0) end--;
            return JSON.parseObject(new String(plain, 0, end, StandardCharsets.UTF_8)).getString("sn");
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5Hex(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
