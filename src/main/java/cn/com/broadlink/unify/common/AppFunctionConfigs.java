/*
 * Holds the app's feature switches and per-area settings as static fields, filled by init() from a
 * JSON file in the app's assets, parsed with fastjson. Missing top-level switches read false, the
 * two texts fall back to empty, the product list to an empty list, and each section to a new
 * default-constructed object. If the file cannot be read, init() logs an error and leaves every
 * field as it was. Readers need init() to have run for the file's values to apply.
 */
package cn.com.broadlink.unify.common;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.common.data.ConfigAccount;
import cn.com.broadlink.unify.common.data.ConfigDevice;
import cn.com.broadlink.unify.common.data.ConfigDeviceAdd;
import cn.com.broadlink.unify.common.data.ConfigEnable;
import cn.com.broadlink.unify.common.data.ConfigMore;
import cn.com.broadlink.unify.common.data.ConfigProduct;
import cn.com.broadlink.unify.common.data.ConfigPush;
import cn.com.broadlink.unify.common.data.ConfigScene;
import cn.com.broadlink.unify.common.data.ConfigSetting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's function switches, read by init() from the settings file that ships in the assets
 * (config/app_function_configs.json). Before init(), and for anything the file leaves out, every
 * switch is off and every text empty.
 */
public final class AppFunctionConfigs {

    /**
     * The path is relative to the assets folder.
     */
    public static final String CONFIG_FILE = "config/app_function_configs.json";

    public static String defaultLanguage = "";
    public static String defaultCountryCode = "";
    public static boolean scanToActivate;
    public static boolean androidIREnable;
    public static boolean autoUpdateRes;
    public static boolean helpCenter;
    public static boolean voiceServiceEnable;
    public static boolean weather;
    /** Products offered for a virtual (demo) experience. */
    public static List<String> virtualExperience = new ArrayList<>();

    /**
     * Sections start as default-constructed objects, so reading one before init() does not hit
     * null.
     */
    public static ConfigAccount account = new ConfigAccount();
    public static ConfigDevice device = new ConfigDevice();
    public static ConfigDeviceAdd deviceAdd = new ConfigDeviceAdd();
    public static ConfigEnable ifttt = new ConfigEnable();
    public static ConfigMore more = new ConfigMore();
    public static ConfigProduct product = new ConfigProduct();
    public static ConfigPush push = new ConfigPush();
    public static ConfigScene scene = new ConfigScene();
    public static ConfigSetting setting = new ConfigSetting();

    private AppFunctionConfigs() {
    }

    public static void init() {
        String text = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), CONFIG_FILE);
        // A missing file is logged as an error rather than thrown, and every field keeps its
        // current value.
        if (text == null) {
            BLLogUtils.e("AppFunctionConfigs", "missing " + CONFIG_FILE);
            return;
        }
        // Malformed text makes fastjson throw, and init() does not catch it.
        JSONObject json = JSON.parseObject(text);
        // The key check only covers an absent key: a key present with a JSON null value still
        // yields null, not an empty text.
        defaultLanguage = json.containsKey("defaultLanguage") ? json.getString("defaultLanguage") : "";
        defaultCountryCode = json.containsKey("defaultCountryCode") ? json.getString("defaultCountryCode") : "";
        // getBooleanValue gives false for a missing key, so an absent switch means off; "weather":
        // true in the file turns the weather switch on.
        scanToActivate = json.getBooleanValue("scanToActivate");
        androidIREnable = json.getBooleanValue("androidIREnable");
        autoUpdateRes = json.getBooleanValue("autoUpdateRes");
        helpCenter = json.getBooleanValue("helpCenter");
        voiceServiceEnable = json.getBooleanValue("voiceServiceEnable");
        weather = json.getBooleanValue("weather");
        // A list such as ["a","b"] becomes two strings, and an absent key leaves null, which is
        // replaced below by an empty list.
        List<String> virtual = json.containsKey("virtualExperience")
                ? json.getJSONArray("virtualExperience").toJavaList(String.class) : null;
        virtualExperience = virtual == null ? new ArrayList<String>() : virtual;

        // Every section is replaced on each init() call, whether or not the file contains it.
        account = part(json, "account", ConfigAccount.class);
        device = part(json, "device", ConfigDevice.class);
        deviceAdd = part(json, "deviceAdd", ConfigDeviceAdd.class);
        ifttt = part(json, "ifttt", ConfigEnable.class);
        more = part(json, "more", ConfigMore.class);
        product = part(json, "product", ConfigProduct.class);
        push = part(json, "push", ConfigPush.class);
        scene = part(json, "scene", ConfigScene.class);
        setting = part(json, "setting", ConfigSetting.class);
    }

    /**
     * A section that is absent, or set to JSON null, becomes a default instance made through its
     * no-arg constructor; otherwise fastjson maps the section's fields onto the class. A class
     * that cannot be created this way makes init() throw an unchecked IllegalStateException that
     * wraps the cause.
     */
    private static <T> T part(JSONObject json, String key, Class<T> cls) {
        JSONObject section = json.getJSONObject(key);
        try {
            return section == null ? cls.newInstance() : section.toJavaObject(cls);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
