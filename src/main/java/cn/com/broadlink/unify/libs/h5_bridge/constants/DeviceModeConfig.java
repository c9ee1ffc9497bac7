package cn.com.broadlink.unify.libs.h5_bridge.constants;

/**
 * The mode the device page currently runs in. It is set before a device page is opened and read by
 * the page and its property screens.
 */
public class DeviceModeConfig {

    public enum DeviceType {
        /** A device of the current family. */
        NORMAL,
        /** A device another user shared with the current user. */
        SHARED,
        /** A virtual (demo or group) device that exists only in the page's intent. */
        VIRTUAL
    }

    public static DeviceType type = DeviceType.NORMAL;
}
