/*
 * Detects the ROM family and version to decide how a light status bar can be set. It reads keys
 * from the system build.prop file through getSystemProperty and also checks Build.DISPLAY and the
 * SDK level. getLightStatusBarAvailableRomType runs the checks in a fixed order and returns one
 * AvailableRomType code. The MIUI version getters first compare Build.MANUFACTURER with MI. Each
 * call reads the file again, and nothing is cached.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BLRomUtils {

    /**
     * Result codes returned by getLightStatusBarAvailableRomType. Only the int constants are used.
     */
    public class AvailableRomType {
        /**
         * MIUI
         */
        public static final int MIUI = 1;

        /**
         * Flyme
         */
        public static final int FLYME = 2;

        /**
         * Android 6.0
         */
        public static final int ANDROID_NATIVE = 3;
        /**
         * 无
         */
        public static final int NA = 4;
    }


    /**
     * Order matters here. Any version code that passes the MIUI 7 check also passes the MIUI 6
     * check, so MIUI 7 must be tested first, and it maps to ANDROID_NATIVE, not MIUI. For example
     * a code of 5 gives ANDROID_NATIVE and a code of 4 gives MIUI. Flyme is tested before the
     * plain SDK check so that those ROMs keep their own code.
     */
    public static int getLightStatusBarAvailableRomType() {
        if (isMiUIV7OrAbove()) {
            return AvailableRomType.ANDROID_NATIVE;
        } else if (isMiUIV6OrAbove()) {
            return AvailableRomType.MIUI;
        } else if (isFlymeV4OrAbove()) {
            return AvailableRomType.FLYME;
        } else if (isAndroidMOrAbove()) {
            return AvailableRomType.ANDROID_NATIVE;
        } else {
            return AvailableRomType.NA;
        }
    }

    public static final String TAG = "BLSystemUtils";

    public static final String ROM_MIUI = "";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_OPPO = "OPPO";

    public static final String KEY_VERSION_MIUI = "";
    public static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    public static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    public static final String KEY_VERSION_VIVO = "ro.vivo.os.version";

    /**
     * Build property key for MIUI's release time, read by getMIUIVersionCodeTime.
     */
    public static final String KEY_MIUI_VERSION_CODE_TIME = "ro.miui.version.code_time";


    public static final String KEY_MIUI_VERSION_CODE = "";
    public static final String MI = "";

    /**
     * 获取小米MIUI的版本号
     */
    public static String getMIUIVersion() {
        String parames = Build.MANUFACTURER.toLowerCase();
        String manufacturer = "";
        BLLogUtils.i(TAG, "Build.MANUFACTURER = " + parames + " ,Build.MODEL = " + Build.MODEL.toLowerCase());
        if (!TextUtils.isEmpty(parames) && parames.equals(MI)) {
            manufacturer = getSystemProperty(KEY_MIUI_VERSION_CODE);
        }
        BLLogUtils.i(TAG, "MIUI version name :" + manufacturer);
        return manufacturer;
    }

    /**
     * 获取系统版本的正式发布时间
     */
    public static String getMIUIVersionCodeTime() {
        String parames = Build.MANUFACTURER.toLowerCase();
        String manufacturer = "";
        BLLogUtils.i(TAG, "Build.MANUFACTURER = " + parames + " ,Build.MODEL = " + Build.MODEL.toLowerCase());
        if (!TextUtils.isEmpty(parames) && parames.equals(MI)) {
            manufacturer = getSystemProperty(KEY_MIUI_VERSION_CODE_TIME);
        }
        BLLogUtils.i(TAG, "MIUI version code time:" + manufacturer);
        return manufacturer;
    }


    /**
     * Loads the whole build.prop file from the system root directory on every call. It returns
     * null when the key is absent and an empty string when the file cannot be read, so callers
     * must handle both.
     */
    public static String getSystemProperty(String propName) {
        Properties prop = new Properties();
        FileInputStream os;
        try {
            os = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            prop.load(os);
            return prop.getProperty(propName, null);
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * 返回是不是小米手机
     */
    public static boolean isMI() {
        return MI.equals(Build.MANUFACTURER.toLowerCase());
    }

    /**
     * 检测 miui 6 及以上是否可设置 状态栏字体颜色/状态栏字体亮色模式
     */
    public static boolean isMiUIV6OrAbove() {
        // A null value returns false. An empty or non-numeric value throws in parseInt, is caught,
        // and also gives false. For example "4" and "5" pass and "3" does not.
        try {
            String miuiVersionCodeStr = getSystemProperty(KEY_MIUI_VERSION_CODE);
            if (miuiVersionCodeStr != null) {
                int miuiVersionCode = Integer.parseInt(miuiVersionCodeStr);
                if (miuiVersionCode >= 4) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 检测 miui 7 及以上是否可设置 状态栏暗色 模式
     */
    public static boolean isMiUIV7OrAbove() {
        // Same parsing as isMiUIV6OrAbove but with threshold 5, so a code of 4 gives false here
        // and true there.
        try {
            String miuiVersionCodeStr = getSystemProperty(KEY_MIUI_VERSION_CODE);
            if (miuiVersionCodeStr != null) {
                int miuiVersionCode = Integer.parseInt(miuiVersionCodeStr);
                if (miuiVersionCode >= 5) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 检测 Flyme 4.0 及以上是否可设置 状态栏/状态栏字体 颜色 模式
     */
    public static boolean isFlymeV4OrAbove() {
        // The tokens are checked only when Build.DISPLAY contains Flyme. The display id is split
        // on single spaces and each token is tested separately.
        String displayId = Build.DISPLAY;
        if (!TextUtils.isEmpty(displayId) && displayId.contains("Flyme")) {
            String[] displayIdArray = displayId.split(" ");
            for (String temp : displayIdArray) {
                if (temp.matches("")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 验证 Android 6.0 及以上是否可设置 状态栏/状态栏字体 颜色 模式
     */
    public static boolean isAndroidMOrAbove() {
        // Android 6.0 is API level 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


}
