/*
 * Resolves file paths inside a device's UI resource folder, whose root comes from
 * BLLet.Controller.queryUIPath(did). Most page paths are built on languageFolder. It tries a
 * folder named after the full phone language, then one named after the part before the first
 * hyphen, then the folder named by "default_lang" in the root's desc.json. The presence checks
 * build one of these paths and test it with BLFileUtils.isFolderExist, which is also used here for
 * plain files. All members are static and keep no state between calls.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

import com.alibaba.fastjson.JSON;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class EndpointResPathProvider {
    /**
     * Page file names, appended to the resolved language folder rather than to the UI root.
     */
    public static final String H5_INDEX_PAGE   = "app.html";
    public static final String H5_CUSTOM_PAGE  = "custom.html";
    public static final String H5_IFTTT_PAGE = "ifttt.html";

    /**
     * navbar.json is looked up in the language folder; desc.json sits at the UI root and is also
     * read for "default_lang" and "tag".
     */
    public static final String NABAR_CONFIG      = "navbar.json";
    public static final String NABAR_CONFIG_2      = "desc.json";

    /**
     * Shortcut paths are relative to the UI root, so no language resolution applies to them.
     */
    public static final String SHORTCUT_FOLDER      = "shortcut";
    public static final String SHORTCUT_ICON_FOLDER      = "shortcut" + File.separator + "icon";
    public static final String SHORTCUT_ICON_NIGHT_FOLDER  = "shortcut" + File.separator + "icon-night";
    public static final String SHORTCUT_CONFIG   = "shortcut" + File.separator + "config.json";
    public static final String SHORTCUT_INTL   = "shortcut" + File.separator + "intl.json";

    /**
     * Returns null when no language folder resolves. It reads navbar.json from the language
     * folder, falls back to desc.json at the UI root, and parses whichever content it got into
     * NativeTitleInfo with fastjson.
     */
    public static NativeTitleInfo navBarDefaultConfig(String did) {
        String languageFolder = languageFolder(did);
        if (languageFolder == null) {
            return null;
        }
        String content = navConfigContent(languageFolder + File.separator + NABAR_CONFIG);
        // Both a null read and an empty file trigger the fallback to desc.json.
        if (TextUtils.isEmpty(content)) {
            content = navConfigContent(uiFolder(did) + File.separator + NABAR_CONFIG_2);
        }

        if (content != null) {
            return JSON.parseObject(content, NativeTitleInfo.class);
        }
        return null;
    }

    public static String h5IndexPath(String did) {
        String languageFolder = languageFolder(did);
        if (languageFolder == null) {
            return null;
        }
        return languageFolder + File.separator + H5_INDEX_PAGE;
    }

    /**
     * Gives the same custom.html path as deviceCustomPath; isSupportScene tests for this file.
     */
    public static String deviceParamPath(String did) {
        String languageFolder = languageFolder(did);
        if (languageFolder == null) {
            return null;
        }

        return languageFolder + File.separator + H5_CUSTOM_PAGE;
    }

    public static String deviceCustomPath(String did) {
        String languageFolder = languageFolder(did);
        if (languageFolder == null) {
            return null;
        }

        return languageFolder + File.separator + H5_CUSTOM_PAGE;
    }

    public static String deviceIftttPath(String did) {
        String languageFolder = languageFolder(did);
        if (languageFolder == null) {
            return null;
        }

        return languageFolder + File.separator + H5_IFTTT_PAGE;
    }

    /**
     * Looks for strings-<lang>.js directly in the UI root, not in a language folder. With "zh-cn"
     * it tries strings-zh-cn.js, then strings-zh.js. Failing both, it returns
     * <root>/<default_lang>/strings.js from desc.json, and that last path is not checked for
     * existence.
     */
    public static String uiStringJSPath(String did) {

        String currlang = BLPhoneUtils.getLanguage();
        String currStringPath = BLLet.Controller.queryUIPath(did) + File.separator + String.format("strings-%1$s.js", currlang);
        if (BLFileUtils.isFolderExist(currStringPath)) {
            return currStringPath;
        }
        //完整语言不存在，查小语言
        String[] keys = currlang.split("-");
        currStringPath = BLLet.Controller.queryUIPath(did) + File.separator + String.format("strings-%1$s.js", keys[0]);
        if (BLFileUtils.isFolderExist(currStringPath)) {
            return currStringPath;
        }

        //小语言也不存在，获取默认语言
        String uiFolder = uiFolder(did);
        if (TextUtils.isEmpty(uiFolder)) {
            return null;
        }

        // desc.json is only read when the UI root exists; otherwise the method returns null.
        if (BLFileUtils.isFolderExist(uiFolder)) {
            String defLangJsonPath = uiFolder + "/desc.json";
            String content = BLFileIOUtils.readFile2String(defLangJsonPath);
            if (content == null) {
                return null;
            } else {
                JSONObject job = null;
                try {
                    job = new JSONObject(content);
                    return BLLet.Controller.queryUIPath(did) + File.separator + job.optString("default_lang") + File.separator + "strings.js";
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Returns the "tag" value of desc.json. getString throws when the key is absent; that is
     * caught, and null is returned, as it is when the file can't be read.
     */
    public static String uiVersion(String did) {
        String currStringPath = uiFolder(did) + "/desc.json";
        String content = BLFileIOUtils.readFile2String(currStringPath);
        if (content != null) {
            try {
                JSONObject job = new JSONObject(content);
                return job.getString("tag");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Uses the same three-step fallback as uiStringJSPath, but on folders. The default_lang folder
     * in the last step is returned without an existence check. The result is null only when
     * desc.json can't be read or parsed.
     */
    public static String languageFolder(String did) {

        String currlang = BLPhoneUtils.getLanguage();
        String currStringPath = BLLet.Controller.queryUIPath(did) + File.separator + currlang;
        if (BLFileUtils.isFolderExist(currStringPath)) {
            return currStringPath;
        }
        //完整语言不存在，查小语言
        String[] keys = currlang.split("-");
        currStringPath = BLLet.Controller.queryUIPath(did) + File.separator + keys[0];
        if (BLFileUtils.isFolderExist(currStringPath)) {
            return currStringPath;
        }

        //小语言也不存在，获取默认语言
        String defLangJsonPath = uiFolder(did) + "/desc.json";
        String content = BLFileIOUtils.readFile2String(defLangJsonPath);
        if (content != null) {
            JSONObject job = null;
            try {
                job = new JSONObject(content);
                return BLLet.Controller.queryUIPath(did) + File.separator + job.optString("default_lang");

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * Per-device UI root reported by the SDK; every relative path in this class hangs off it.
     */
    public static String uiFolder(String did) {
        return BLLet.Controller.queryUIPath(did);
    }

    public static String scriptPath(String did) {
        return BLLet.Controller.queryScriptPath(did);
    }


    /**
     * SDK's UI base folder, not tied to any device.
     */
    public static String uiBaseFolder() {
        return BLLet.Controller.queryUIPath();
    }

    /**
     * True when no language folder resolves, app.html is absent, or the device script path is
     * absent. Both files must exist for the H5 page to load.
     */
    public static boolean h5ResIsMissing(String did) {

        String indexPath = h5IndexPath(did);
        String scriptPath = scriptPath(did);

        if (TextUtils.isEmpty(indexPath) || !BLFileUtils.isFolderExist(indexPath) || !BLFileUtils.isFolderExist(scriptPath)) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty paths give null without touching the file system; otherwise it returns
     * whatever readFile2String yields.
     */
    public static String navConfigContent(String path) {

        if (!TextUtils.isEmpty(path)) {
            return BLFileIOUtils.readFile2String(path);
        }

        return null;
    }

    /**
     * IFTTT support is inferred purely from ifttt.html existing in the language folder.
     */
    public static boolean isSupportIFTTT(String did) {

        String path = deviceIftttPath(did);
        if (!TextUtils.isEmpty(path) && BLFileUtils.isFolderExist(path)) {
            return true;
        }
        return false;
    }

    /**
     * Scene support is inferred from custom.html existing in the language folder.
     */
    public static boolean isSupportScene(String did) {

        String path = deviceParamPath(did);
        if (!TextUtils.isEmpty(path) && BLFileUtils.isFolderExist(path)) {
            return true;
        }
        return false;
    }


    public static String shortcutFilepath(String did) {
        return BLLet.Controller.queryUIPath(did) + File.separator + SHORTCUT_FOLDER;
    }

    /**
     * normal=true selects shortcut/icon, false selects shortcut/icon-night.
     */
    public static String shortcutIconFilepath(String did, boolean normal) {
        if (normal) {
            return BLLet.Controller.queryUIPath(did) + File.separator + SHORTCUT_ICON_FOLDER;
        } else {
            return BLLet.Controller.queryUIPath(did) + File.separator + SHORTCUT_ICON_NIGHT_FOLDER;
        }
    }

    public static String shortcutConfigFilepath(String did) {
        return BLLet.Controller.queryUIPath(did) + File.separator + SHORTCUT_CONFIG;
    }

    public static String shortcutIntlFilepath(String did) {
        return BLLet.Controller.queryUIPath(did) + File.separator + SHORTCUT_INTL;
    }
}
