package cn.com.broadlink.tool.libs.common.rxjava;

/**
 * The server the app's cloud calls go to, set once at start (and again when the server changes).
 */
public final class AppServiceFactory {

    /** The server host as saved in the settings, e.g. "localhost:18630" or "http://localhost:18630". */
    public static String HSOT;
    /** The base URL of every cloud call: the host itself when it names a scheme, else https://host. */
    public static String BASE_URL;
    public static String LICENSE_ID;
    public static IRxHttpInterceptorListener LISTENER;

    private AppServiceFactory() {
    }

    public static void init(String licenseId, String host, IRxHttpInterceptorListener listener) {
        LICENSE_ID = licenseId;
        HSOT = host;
        BASE_URL = host == null ? null : (host.contains("://") ? host : "https://" + host);
        LISTENER = listener;
    }

    /**
     * A full URL for a cloud resource: a URL with a scheme stays as it is, a path is put below
     * BASE_URL ("/a/b.png" and "a/b.png" both give BASE_URL + "/a/b.png").
     */
    public static String urlCorrect(String url) {
        if (url == null || url.contains("://") || BASE_URL == null) {
            return url;
        }
        String base = BASE_URL.endsWith("/") ? BASE_URL.substring(0, BASE_URL.length() - 1) : BASE_URL;
        return base + (url.startsWith("/") ? url : "/" + url);
    }
}
