package cn.com.broadlink.base;

/**
 * Stand-in for the vendor device SDK (not served): the folders where device UI packages, device
 * scripts and IR code scripts are kept. BLLet.init sets them under the app's files folder.
 */
public class BLFileStorageUtils {

    public static String mBasePath;

    public static String mUIPath;

    public static String mScriptPath;

    public static String mIRCodeScriptPath;

    public static void init(String basePath) {
        mBasePath = basePath;
        mUIPath = basePath + "/ui";
        mScriptPath = basePath + "/script";
        mIRCodeScriptPath = basePath + "/ircode";
    }
}
