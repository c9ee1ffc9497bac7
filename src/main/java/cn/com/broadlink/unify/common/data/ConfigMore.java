/*
 * Holds four boolean options plus a list of supported device names; the flags belong to each
 * instance, while the list is shared by all instances.
 */
package cn.com.broadlink.unify.common.data;

import java.util.ArrayList;
import java.util.List;

public class ConfigMore {

    public boolean fae, privacyTerm, officicalWebsite, logEvent;

    /**
     * Static, so one list serves every ConfigMore; it starts empty rather than null.
     */
    public static List<String> supportDevice = new ArrayList<>();

    public List<String> getSupportDevice() {
        return supportDevice;
    }

    public boolean isFae() {
        return fae;
    }

    public boolean isPrivacyTerm() {
        return privacyTerm;
    }

    public boolean isOfficicalWebsite() {
        return officicalWebsite;
    }

    public boolean isLogEvent() {
        return logEvent;
    }

    /**
     * Replaces the shared list for every instance, keeping the given reference, null included.
     */
    public void setSupportDevice(List<String> supportDevice) {
        ConfigMore.supportDevice = supportDevice;
    }

    public void setFae(boolean fae) {
        this.fae = fae;
    }

    public void setPrivacyTerm(boolean privacyTerm) {
        this.privacyTerm = privacyTerm;
    }

    public void setOfficicalWebsite(boolean officicalWebsite) {
        this.officicalWebsite = officicalWebsite;
    }

    public void setLogEvent(boolean logEvent) {
        this.logEvent = logEvent;
    }
}
