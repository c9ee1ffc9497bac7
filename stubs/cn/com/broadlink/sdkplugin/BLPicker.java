package cn.com.broadlink.sdkplugin;

import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLLoginResult;

/**
 * Stand-in for the vendor SDK's data-picker plugin (not served): its login listener keeps the user
 * the collected data belongs to.
 */
public final class BLPicker {

    private static volatile String sUserId;

    private static final BLAccountLoginListener LOGIN_LISTENER = new BLAccountLoginListener() {
        @Override
        public void onLogin(BLLoginResult result) {
            sUserId = result.getUserid();
        }
    };

    private BLPicker() {
    }

    public static BLAccountLoginListener getLoginListener() {
        return LOGIN_LISTENER;
    }

    /** The user of the last login, or null before any. */
    public static String userId() {
        return sUserId;
    }
}
