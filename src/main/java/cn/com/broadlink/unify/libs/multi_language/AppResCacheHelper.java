package cn.com.broadlink.unify.libs.multi_language;

import android.text.TextUtils;

import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the texts of the current language in memory. The current language is the app language,
 * or the default language while none is set; its texts are read from that language's
 * string.json (a flat JSON object of key -> text) the first time one is asked for, and again
 * after switchLanguage().
 */
public class AppResCacheHelper {

    private static String sDefaultLanguage;
    /** Language whose texts sTexts holds; null until they are loaded. */
    private static String sLoadedLanguage;
    private static Map<String, String> sTexts = new HashMap<>();

    public static synchronized void initDefaultLanguage(String language) {
        sDefaultLanguage = language;
        sLoadedLanguage = null;
    }

    private static String curLanguage() {
        String language = AppI18NLanguageHelper.info().getAppLanguage();
        return TextUtils.isEmpty(language) ? sDefaultLanguage : language;
    }

    /**
     * The text of the key in the current language, or null when its file lacks the key.
     */
    public static synchronized String text(String key) {
        if (AppI18NResFolder.BASE_PATH == null) {
            // The resource folders are not set up yet; nothing is loaded or kept.
            return null;
        }
        String language = curLanguage();
        if (sLoadedLanguage == null || !TextUtils.equals(language, sLoadedLanguage)) {
            sTexts = readTexts(language);
            sLoadedLanguage = language;
        }
        return sTexts.get(key);
    }

    /**
     * Path of the named picture in the current language, or in the default language when the
     * current one has none.
     */
    public static String imgFilePath(String name) {
        String path = AppI18NResFolder.imgFilePath(curLanguage(), name);
        if (new File(path).exists() || TextUtils.isEmpty(sDefaultLanguage)) {
            return path;
        }
        return AppI18NResFolder.imgFilePath(sDefaultLanguage, name);
    }

    /**
     * Languages whose string.json is on disk, each with the name its file gives under
     * "multi_language".
     */
    public static List<AppResLanguageInfo> cacheLanguageList() {
        List<AppResLanguageInfo> list = new ArrayList<>();
        File[] folders = AppI18NResFolder.BASE_PATH == null ? null : new File(AppI18NResFolder.BASE_PATH).listFiles();
        if (folders == null) {
            return list;
        }
        for (File folder : folders) {
            File file = new File(folder, AppI18NResFolder.FILE_STR_NAME);
            if (folder.isDirectory() && file.isFile()) {
                AppResLanguageInfo info = new AppResLanguageInfo();
                info.language = folder.getName();
                info.name = readTexts(file).get("multi_language");
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Drops the loaded texts, so the next text() reads the language now set.
     */
    public static synchronized void switchLanguage() {
        sLoadedLanguage = null;
    }

    private static Map<String, String> readTexts(String language) {
        if (TextUtils.isEmpty(language)) {
            return new HashMap<>();
        }
        return readTexts(new File(AppI18NResFolder.stringFilePath(language)));
    }

    private static Map<String, String> readTexts(File file) {
        Map<String, String> texts = new HashMap<>();
        if (!file.isFile()) {
            return texts;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            JSONObject json = JSON.parseObject(bytes.toString("UTF-8"));
            if (json != null) {
                for (String key : json.keySet()) {
                    texts.put(key, json.getString(key));
                }
            }
        } catch (IOException e) {
            // An unreadable file gives no texts; the Android string resources answer instead.
        }
        return texts;
    }
}
