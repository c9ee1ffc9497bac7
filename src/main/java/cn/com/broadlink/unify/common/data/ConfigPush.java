package cn.com.broadlink.unify.common.data;

/**
 * Push switches: enable (register for push messages), notificationCenter (the message list page).
 */
public class ConfigPush {

    public boolean enable, notificationCenter;

    public boolean isEnable() {
        return enable;
    }

    public boolean isNotificationCenter() {
        return notificationCenter;
    }
}
