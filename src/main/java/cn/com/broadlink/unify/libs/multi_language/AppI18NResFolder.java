/*
 * Builds the resource, cache and temp folder paths under BLSettings.BASE_PATH and decides which
 * language folder strings and images are read from. init must run first, because every path field
 * is null until then. languageResPath prefers the exact language folder, such as zh-tw, and falls
 * back to its base folder, such as zh.
 */
package cn.com.broadlink.unify.libs.multi_language;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;

import app.common.route.util.RouteNavigator;

import java.io.File;

public class AppI18NResFolder {

    public static final String FILE_STR_NAME = "string.json";
    public static final String IMG_SUFFIX_NAME = ".png";
    // 一级目录
    public static       String BASE_PATH;
    public static       String BASE_PATH_EN;
    public static       String BASE_PATH_ZH_CN;
    public static       String BASE_PATH_ZH_TW;
    public static       String BASE_PATH_ZH;
    public static       String BASE_PATH_DE;
    public static       String BASE_PATH_ES;
    public static       String BASE_PATH_FR;
    public static       String BASE_PATH_PL;

    // cache
    public static String CACHE_PATH;
    public static String TEMP_PATH;

    // 初始化文件夹
    public static void init() {
        // The path fields are set here and not at class load, so they use BLSettings.BASE_PATH as
        // it is when init is called.
        BASE_PATH = BLSettings.BASE_PATH + "/app/resource";
        CACHE_PATH = BLSettings.BASE_PATH + "/app/cache";
        TEMP_PATH = BLSettings.BASE_PATH + "/app/temp";
        BASE_PATH_EN = AppI18NResFolder.BASE_PATH + "/en";
        BASE_PATH_ZH_CN = AppI18NResFolder.BASE_PATH + "/zh-cn";
        BASE_PATH_ZH_TW = AppI18NResFolder.BASE_PATH + "/zh-tw";
        BASE_PATH_ZH = AppI18NResFolder.BASE_PATH + "/zh";
        BASE_PATH_DE = AppI18NResFolder.BASE_PATH + "/de";
        BASE_PATH_ES = AppI18NResFolder.BASE_PATH + "/es";
        BASE_PATH_FR = AppI18NResFolder.BASE_PATH + "/fr";
        BASE_PATH_PL = AppI18NResFolder.BASE_PATH + "/pl";

        // mkdirs also creates missing parent folders. Its result is ignored, so folders that
        // already exist cause no error.
        new File(TEMP_PATH).mkdirs();
        new File(CACHE_PATH).mkdirs();
        new File(BASE_PATH).mkdirs();
        new File(BASE_PATH_EN).mkdirs();
        new File(BASE_PATH_ZH_CN).mkdirs();
        new File(BASE_PATH_ZH_TW).mkdirs();
        new File(BASE_PATH_ZH).mkdirs();
        new File(BASE_PATH_DE).mkdirs();
        new File(BASE_PATH_ES).mkdirs();
        new File(BASE_PATH_FR).mkdirs();
        new File(BASE_PATH_PL).mkdirs();

        // 创建名字为 .nomedia 的目录
        new File(BASE_PATH,".nomedia").mkdirs();
    }


    // 获取给定语言资源存放路径
    public static String languageResPath(String language) {
        String finalPath  = BASE_PATH + File.separator + language;
        String baseFinalPath  = BASE_PATH + File.separator + baseLanguage(language);

        // With "zh-tw": if RouteNavigator.exists reports BASE_PATH/zh-tw absent but BASE_PATH/zh
        // present, the zh path is used. Otherwise the full-language path is returned, even when it
        // does not exist.
        if (!RouteNavigator.exists(finalPath) && RouteNavigator.exists(baseFinalPath)) {
            finalPath = baseFinalPath;
        }

        return finalPath;
    }

    public static String imgFilePath(String language,String name){
        return languageResPath(language) + File.separator + name + IMG_SUFFIX_NAME;
    }

    public static String stringFilePath(String language){
        return languageResPath(language) + File.separator + FILE_STR_NAME;
    }

    public static String baseLanguage(String language){
        // Keeps the part before the first dash: "zh-cn" gives "zh" and "en" stays "en". A null or
        // empty language gives null.
        return (!TextUtils.isEmpty(language)) ? language.split("-")[0] : null;
    }
}
