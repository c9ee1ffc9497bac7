package cn.com.broadlink.account;

import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.sdk.BLLet;

/**
 * Stand-in for the vendor device SDK (not served): the two values the app mixes into signed
 * account requests (a body value and a token value). The stand-in derives both from the licence
 * id the app set, so the cloud stand-in can derive the same ones from the licenseid header:
 * md5("body:" + licenseId) and md5("token:" + licenseId).
 */
public final class BLAccountEncryptAPI {

    private static final BLAccountEncryptAPI INSTANCE = new BLAccountEncryptAPI();

    private BLAccountEncryptAPI() {
    }

    public static BLAccountEncryptAPI a() {
        return INSTANCE;
    }

    public String blAccountBodyEncrypt() {
        return BLCommonTools.md5("body:" + BLLet.getLicenseId());
    }

    public String blAccountTokenEncrypt() {
        return BLCommonTools.md5("token:" + BLLet.getLicenseId());
    }
}
