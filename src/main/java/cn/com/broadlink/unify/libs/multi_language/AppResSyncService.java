package cn.com.broadlink.unify.libs.multi_language;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Talks to the app server about language resources. The server answers
 * GET /app/i18n/check?language=xx with {"exists":bool,"version":n} and
 * GET /app/i18n/download?language=xx with {"version":n,"texts":{key:text...}}, both inside the
 * app's {"status":0,"msg":"ok","data":...} shape. A downloaded language is stored as
 * AppI18NResFolder.BASE_PATH/<language>/string.json, with its version in a "version" file beside it.
 */
public class AppResSyncService {

    public static final String PATH_CHECK = "/app/i18n/check";
    public static final String PATH_DOWNLOAD = "/app/i18n/download";
    public static final String FILE_VERSION_NAME = "version";

    private final OkHttpClient mHttpClient = new OkHttpClient();

    /**
     * Emits whether the server has a resource for the language.
     */
    public Observable<Boolean> checkAppResExists(final String language) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return get(PATH_CHECK, language).getBooleanValue("exists");
            }
        });
    }

    /**
     * Emits false when the server has no resource for the language. Otherwise the resource is
     * downloaded when forced, when it is not on disk, or when the server's version is newer than
     * the one on disk, and true is emitted. The result reaches the listener through the caller's
     * subscription, so the listener is not called here.
     */
    public Observable<Boolean> downloadOrUpdate(final String language, IAppResDownloadListener listener, final boolean forceUpdate) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONObject check = get(PATH_CHECK, language);
                if (!check.getBooleanValue("exists")) {
                    return false;
                }
                File folder = new File(AppI18NResFolder.BASE_PATH, language);
                File stringFile = new File(folder, AppI18NResFolder.FILE_STR_NAME);
                if (!forceUpdate && stringFile.isFile() && localVersion(folder) >= check.getIntValue("version")) {
                    return true;
                }
                JSONObject download = get(PATH_DOWNLOAD, language);
                // Written to the temp folder first, so a broken download never replaces a good file.
                File temp = new File(AppI18NResFolder.TEMP_PATH, language + "_" + AppI18NResFolder.FILE_STR_NAME);
                write(temp, JSON.toJSONString(download.getJSONObject("texts")));
                folder.mkdirs();
                if (!temp.renameTo(stringFile)) {
                    throw new IOException("cannot move " + temp + " to " + stringFile);
                }
                write(new File(folder, FILE_VERSION_NAME), String.valueOf(download.getIntValue("version")));
                return true;
            }
        });
    }

    /**
     * The data of a successful answer; a failed call or a non-zero status throws.
     */
    private JSONObject get(String path, String language) throws IOException {
        HttpUrl url = HttpUrl.parse(AppServiceFactory.BASE_URL).resolve(path).newBuilder()
                .addQueryParameter("language", language).build();
        try (Response response = mHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            JSONObject result = JSON.parseObject(response.body().string());
            if (result == null || result.getIntValue("status") != 0) {
                throw new IOException(path + " failed: " + (result == null ? response.code() : result.getString("msg")));
            }
            JSONObject data = result.getJSONObject("data");
            return data == null ? new JSONObject() : data;
        }
    }

    private static int localVersion(File folder) throws IOException {
        File file = new File(folder, FILE_VERSION_NAME);
        if (!file.isFile()) {
            return -1;
        }
        try (Scanner scanner = new Scanner(file, "UTF-8")) {
            return scanner.hasNextInt() ? scanner.nextInt() : -1;
        }
    }

    private static void write(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
