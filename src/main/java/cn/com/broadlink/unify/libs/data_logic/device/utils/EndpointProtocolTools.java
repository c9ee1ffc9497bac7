package cn.com.broadlink.unify.libs.data_logic.device.utils;

import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

/**
 * Protocol questions about a product profile. A null profile answers false everywhere.
 */
public class EndpointProtocolTools {

    /** Whether one of the product's services speaks the protocol. */
    public static boolean containsProtocols(BLProductProfileInfo profileInfo, String protocol) {
        if (profileInfo == null || profileInfo.getSrvs() == null) {
            return false;
        }
        for (String srv : profileInfo.getSrvs()) {
            if (srv != null && protocol.equals(EndpointProfileTools.protocolOf(srv))) {
                return true;
            }
        }
        return false;
    }

    /** A gateway is a product that takes sub-devices of some protocol. */
    public static boolean isGateway(BLProductProfileInfo profileInfo) {
        return profileInfo != null && profileInfo.getSubprotocols() != null && !profileInfo.getSubprotocols().isEmpty();
    }

    public static boolean supportLock(BLProductProfileInfo profileInfo) {
        return profileInfo != null && profileInfo.getLock() == 1;
    }

    /** Whether the gateway takes sub-devices of the protocol. */
    public static boolean gatewayContainsProtocols(BLProductProfileInfo profileInfo, String protocol) {
        return isGateway(profileInfo) && profileInfo.getSubprotocols().contains(protocol);
    }
}
