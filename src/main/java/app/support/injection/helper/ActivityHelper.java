package app.support.injection.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import dagger.android.AndroidInjection;
import dagger.android.support.AndroidSupportInjection;

/**
 * Dagger injection of a screen's fields, called first in an activity's onCreate or a fragment's
 * onAttach. The application's injector map decides what each screen gets. Also the small text
 * helpers of the Roku client (ECP addresses and URLs).
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void inject(Activity activity) {
        AndroidInjection.inject(activity);
    }

    public static void inject(Fragment fragment) {
        AndroidSupportInjection.inject(fragment);
    }

    /** The port a Roku device answers ECP on when its address names none. */
    public static final int ECP_PORT = 8060;

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** "192.168.1.5" gives "192.168.1.5:8060"; an address with a port is kept. */
    public static String ecpAddress(String ip) {
        return ip.contains(":") ? ip : ip + ":" + ECP_PORT;
    }

    /** The ECP URL of path ("/query/apps", "/keypress"...) on the device at ip. */
    public static String ecpUrl(String ip, String path) {
        return "http://" + ecpAddress(ip) + path;
    }
}
