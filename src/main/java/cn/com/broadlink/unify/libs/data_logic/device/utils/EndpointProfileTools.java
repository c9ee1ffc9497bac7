package cn.com.broadlink.unify.libs.data_logic.device.utils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.List;

/**
 * Reads product profiles of devices and the category and protocol their services name. A service
 * is written "category.protocol", e.g. "lamp.1" or "socket.109.1.68".
 */
public class EndpointProfileTools {

    /** Category of IR/RF remote hubs. */
    public static final String CATEGORY_RM = "rm";

    /** The profile of the device's product; null when the device or its product is not cached. */
    public static BLProductProfileInfo profileInfoByDid(String did) {
        BLEndpointInfo endpointInfo = new DBEndpointHelper(AppDBHelper.class).endpointInfo(did);
        return endpointInfo == null ? null : profileInfoByPid(endpointInfo.getProductId());
    }

    /**
     * The product's profile: the one its installed device script holds, else the one of the cached
     * product record; null when neither is there.
     */
    public static BLProductProfileInfo profileInfoByPid(String pid) {
        String profile = BLLet.Controller.queryProfileByPid(pid);
        if (profile == null) {
            BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(pid);
            profile = productInfo == null ? null : productInfo.getProfile();
        }
        return BLProductProfileParser.parseObject(profile);
    }

    public static boolean isRMDevice(BLProductProfileInfo profileInfo) {
        return profileInfo != null && CATEGORY_RM.equals(getDevCategory(profileInfo.getSrvs()));
    }

    /** Category of the first service; null when there is none. */
    public static String getDevCategory(List<String> srvs) {
        if (srvs == null || srvs.isEmpty() || srvs.get(0) == null) {
            return null;
        }
        String srv = srvs.get(0);
        int dot = srv.indexOf('.');
        return dot < 0 ? srv : srv.substring(0, dot);
    }

    /** Protocol of the first service; null when there is none or it names no protocol. */
    public static String getDevProtocol(List<String> srvs) {
        if (srvs == null || srvs.isEmpty() || srvs.get(0) == null) {
            return null;
        }
        return protocolOf(srvs.get(0));
    }

    static String protocolOf(String srv) {
        int dot = srv.indexOf('.');
        return dot < 0 ? null : srv.substring(dot + 1);
    }
}
