package cn.com.broadlink.unify.libs.notification.model.message;

/**
 * What opening a push message does: TEXT only shows it, WEB_URL opens its page, FASTCON_CONFIG
 * offers to add the device it names.
 */
public enum PushMessageType {
    TEXT, WEB_URL, FASTCON_CONFIG;

    /** The type of the server's "type" value ("web_url"...); TEXT for anything else. */
    public static PushMessageType of(String type) {
        for (PushMessageType value : values()) {
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }
        return TEXT;
    }
}
