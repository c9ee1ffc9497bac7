package cn.com.broadlink.unify.libs.data_logic.account;

/**
 * Account part of the SDK start (run again at every SDK restart, e.g. after a server change):
 * the cached login, if any, is handed back to the freshly started SDK.
 */
public final class BLAccountAPI {

    private BLAccountAPI() {
    }

    public static void init() {
        new BLAccountService().localLogin();
    }
}
