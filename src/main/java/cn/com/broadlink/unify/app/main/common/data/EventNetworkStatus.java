package cn.com.broadlink.unify.app.main.common.data;

/**
 * Posted when the phone's network comes (true) or goes (false).
 */
public class EventNetworkStatus {

    public boolean enable;

    public EventNetworkStatus(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
