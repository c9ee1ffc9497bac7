package cn.com.broadlink.unify.common.data;

/**
 * Scene switches: enable (scenes at all), inDeviceFrame (scenes shown on the device page).
 */
public class ConfigScene {

    public boolean enable, inDeviceFrame;

    public boolean isEnable() {
        return enable;
    }

    public boolean isInDeviceFrame() {
        return inDeviceFrame;
    }
}
