package cn.com.broadlink.unify.libs.data_privacy;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;

import java.io.File;

/**
 * The folder that holds the app's local data files (logs, caches), below the app's files folder,
 * so they sit in one place.
 */
public final class LocalFileManager {

    public static String ROOT_PATH;
    public static String CACHE_PATH;

    private LocalFileManager() {
    }

    /** Sets the paths from BLSettings.BASE_PATH and creates the folders. */
    public static void init() {
        ROOT_PATH = BLSettings.BASE_PATH + File.separator + "local";
        CACHE_PATH = ROOT_PATH + File.separator + "cache";
        new File(CACHE_PATH).mkdirs();
    }

    /** The path of a sub path (e.g. "/logger/log") below the local data folder. */
    public static String rootPath(String subPath) {
        if (ROOT_PATH == null) {
            init();
        }
        return ROOT_PATH + subPath;
    }
}
