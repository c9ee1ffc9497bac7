package cn.com.broadlink.unify.app.main.common.data;

/**
 * Posted when a device-page preparation dialog opens (true) or closes (false), so the home screen
 * holds back its own pop-ups meanwhile.
 */
public class EventInitDialogInfo {

    public boolean showing;

    public EventInitDialogInfo(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }
}
