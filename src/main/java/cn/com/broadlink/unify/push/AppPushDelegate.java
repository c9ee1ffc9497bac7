package cn.com.broadlink.unify.push;

/**
 * Holds the push system the app uses; initPush hands it the token listener and starts it.
 */
public class AppPushDelegate {

    public interface OnTokenRefreshLister {
        void onGet(String token);
    }

    private static IAppPushRegister sAppPushRegister;

    private AppPushDelegate() {
    }

    public static void initPush(IAppPushRegister register, OnTokenRefreshLister listener) {
        sAppPushRegister = register;
        register.registerPushTokenListener(listener);
        register.init();
    }

    /** The push system of initPush; null before it ran. */
    public static IAppPushRegister getAppPushRegister() {
        return sAppPushRegister;
    }
}
