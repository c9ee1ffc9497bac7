/*
 * Converts between the SDK's BLDNADevice and the stored BLEndpointInfo. Identity fields map one to
 * one, and the remaining device fields travel in a "cookie": a JSON object encoded as UTF-8 Base64
 * by getBase64 and read back through getFromBase64. Small helpers derive a colon-separated MAC
 * from a device id and move a numeric product type into and out of a 32-character pid string.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.util.Base64;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointCookieInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EndpointUtils {

    /**
     * Takes characters 20–31 of the id, twelve in all, and formats them as a MAC. Ids shorter than
     * 32 characters throw StringIndexOutOfBoundsException.
     */
    public static String did2mac(String deviceId) {
        String mac = deviceId.substring(20, 32);
        return macFormat(mac);
    }

    /**
     * "aabbccddeeff" becomes "aa:bb:cc:dd:ee:ff". Inserting from the highest offset down keeps the
     * lower offsets valid. Any length other than 12 gives "".
     */
    public static String macFormat(String mac) {
        if (mac.length() == 12) {
            StringBuffer stringBuffer = new StringBuffer(mac);
            char pinjie = ':';

            stringBuffer.insert(10, pinjie);
            stringBuffer.insert(8, pinjie);
            stringBuffer.insert(6, pinjie);
            stringBuffer.insert(4, pinjie);
            stringBuffer.insert(2, pinjie);
            return stringBuffer.toString();
        } else {
            return "";
        }

    }

    /**
     * Null passes through as null; otherwise every colon is stripped.
     */
    public static String macUnformat(String mac) {
        if (mac != null) {
            return mac.replaceAll(":", "");
        }
        return null;
    }

    /**
     * Places the hex text from tenTo16_2 at index 24 between zero runs and keeps the first 32
     * characters. Only 8 characters of that text survive, and shorter text is padded with trailing
     * zeros.
     */
    public static String type2pid(long type) {
        StringBuilder builder = new StringBuilder();
        builder.append("000000000000000000000000");
        builder.append(BLConvertUtils.tenTo16_2(type));
        builder.append("000000000000000000000000");
        return builder.toString().substring(0, 32);
    }

    /**
     * Reads the six characters at indices 24–29, the first six of the eight that type2pid places
     * there; the pid must be at least 30 characters long.
     */
    public static long pid2type(String pid) {
        return BLConvertUtils.hexto10(pid.substring(24, 30));
    }

    /**
     * Never returns null: a bad Base64 string, bad JSON or a null parse result all yield an empty
     * BLEndpointCookieInfo.
     */
    public static BLEndpointCookieInfo endpointCookieInfo(String cookie) {
        try {
            BLEndpointCookieInfo info = JSON.parseObject(getFromBase64(cookie), BLEndpointCookieInfo.class);
            if (info != null) {
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BLEndpointCookieInfo();
    }

    /**
     * Copies the identity fields directly and packs password, type, name, lock, key, terminal id,
     * extend and heartbeat host into the Base64 cookie. The profile is added as a nested JSON
     * string only when profileInfo is non-null.
     */
    public static BLEndpointInfo device2EndpointInfo(BLDNADevice dnaDevice, BLProductProfileInfo profileInfo, String heartbeatHost) {

        BLEndpointInfo endpointInfo = new BLEndpointInfo();
        endpointInfo.setEndpointId(dnaDevice.getDid());
        endpointInfo.setGatewayId(dnaDevice.getpDid());
        endpointInfo.setFriendlyName(dnaDevice.getName());
        endpointInfo.setMac(dnaDevice.getMac());
        endpointInfo.setProductId(dnaDevice.getPid());
        endpointInfo.setDevicetypeFlag(dnaDevice.getDeviceFlag());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password",dnaDevice.getPassword());
            jsonObject.put("devtype",dnaDevice.getType());
            jsonObject.put("devname",dnaDevice.getName());
            jsonObject.put("lock",dnaDevice.isLock());
            jsonObject.put("aeskey",dnaDevice.getKey());
            jsonObject.put("terminalid",dnaDevice.getId());
            jsonObject.put("extend", dnaDevice.getExtend());
            jsonObject.put("heartbeatHost", heartbeatHost);
            if (profileInfo != null) {
                jsonObject.put("profile", JSON.toJSONString(profileInfo));
            }
        } catch (JSONException e) {
            // On a JSONException the cookie is still built from the keys put before the failure.
            e.printStackTrace();
        }
        endpointInfo.setCookie(getBase64(jsonObject.toString()));

        return endpointInfo;
    }

    /**
     * Reverses device2EndpointInfo. When a cookie is present, its "devname" overwrites the
     * friendly name set above. Missing keys fall back to org.json defaults (0, "", false).
     * Password, heartbeat host and profile are not read back.
     */
    public static BLDNADevice endpointInfo2Device(BLEndpointInfo endpointInfo) {
        BLDNADevice device = new BLDNADevice();
        device.setDid(endpointInfo.getEndpointId());
        device.setpDid(endpointInfo.getGatewayId());
        device.setName(endpointInfo.getFriendlyName());
        device.setMac(endpointInfo.getMac());
        device.setPid(endpointInfo.getProductId());
        device.setDeviceFlag(endpointInfo.getDevicetypeFlag());

        try {
            if (endpointInfo.getCookie() != null) {
                JSONObject jsonObject = new JSONObject(getFromBase64(endpointInfo.getCookie()));
                device.setType(jsonObject.optInt("devtype"));
                device.setName(jsonObject.optString("devname"));
                device.setLock(jsonObject.optBoolean("lock"));
                device.setKey(jsonObject.optString("aeskey"));
                device.setId(jsonObject.optInt("terminalid"));
                device.setExtend(jsonObject.optString("extend"));
            }

            // Group member endpoint ids are appended to the device's contained-device list, which
            // is created first if absent.
            if (endpointInfo.getGroupdevice() != null) {
                if (device.getContainDevices() == null) {
                    device.setContainDevices(new ArrayList<String>());
                }
                for (BLGroupItemInfo item : endpointInfo.getGroupdevice()) {
                    device.getContainDevices().add(item.getEndpointId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return device;
    }

    /**
     * Encodes the UTF-8 bytes with NO_WRAP, so the result has no line breaks; null input gives "".
     */
    public static String getBase64(String str) {
        byte[] b = null;
        String s = null;
        if (str != null) {
            try {
                b = str.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (b != null) {
            try {
                s = new String(Base64.encode(b, Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return s == null ? "" : s;
    }

    /**
     * Null input gives ""; Base64.decode throws IllegalArgumentException on malformed input, and
     * that is not caught here.
     */
    public static String getFromBase64(String str) {
        byte[] b = null;
        String s = null;
        if (str != null) {
            b = Base64.decode(str, Base64.NO_WRAP);
        }
        if (b != null) {
            try {
                s = new String(b, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return s == null ? "" : s;
    }
}
