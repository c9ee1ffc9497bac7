package cn.com.broadlink.unify.push;

/**
 * A push system the app gets its token from.
 */
public interface IAppPushRegister {

    /** Starts getting the token; false when this process does not take part in push. */
    boolean init();

    /** The push system's name the push server knows it by, e.g. "android-google". */
    String system();

    /** The app's id in the push system. */
    String appId();

    /** The listener that gets each token the push system hands out. */
    void registerPushTokenListener(AppPushDelegate.OnTokenRefreshLister onTokenRefreshLister);
}
