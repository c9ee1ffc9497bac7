package cn.com.broadlink.unify.libs.data_logic.device.db.data;

/**
 * The device fields kept in an endpoint's Base64 JSON cookie, as EndpointUtils.endpointCookieInfo
 * decodes them.
 */
public class BLEndpointCookieInfo {
}
