/*
 * Shared string keys, each with a value that spells out its own constant name, for data passed
 * under INTENT_ names. A value is found only when the writer and the reader use the same key.
 */
package cn.com.broadlink.unify.app.device.common;

public class ConstantsDevice {
    /**
     * Values are exact and case-sensitive; "INTENT_ICON_PATH" is stored and read exactly as
     * written.
     */
    public static final String INTENT_ICON_PATH          = "INTENT_ICON_PATH";
    public static final String INTENT_DATA               = "INTENT_DATA";
    public static final String INTENT_DEVICE             = "INTENT_DEVICE";
    public static final String INTENT_APPLIANCE          = "INTENT_APPLIANCE";
    public static final String INTENT_ID                 = "INTENT_ID";
    public static final String INTENT_VALUE              = "INTENT_VALUE";
    public static final String INTENT_VGROUP             = "INTENT_VGROUP";
    public static final String INTENT_DEVICE_FW_VERSION  = "INTENT_DEVICE_FW_VERSION";
    public static final String INTENT_DEVICE_FW_HISTORY  = "INTENT_DEVICE_FW_HISTORY";
    public static final String INTENT_DEVICE_NOTIFY_SET  = "INTENT_DEVICE_NOTIFY_SET";
    public static final String INTENT_DEV_NAME           = "INTENT_DEV_NAME";
    public static final String INTENT_ROOM_ID            = "INTENT_ROOM_ID";

}
