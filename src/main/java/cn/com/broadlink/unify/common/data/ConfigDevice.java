/*
 * Holds eight on/off device feature flags, each exposed both as a public field and through a
 * matching getter and setter that read or write that field directly with no checks.
 */
package cn.com.broadlink.unify.common.data;

public class ConfigDevice {

    /**
     * Declared without initializers, so every flag starts false until set; because the fields are
     * public, code can also write them directly without going through the setters.
     */
    public boolean firmwareUpdate, group, notificationShortcuts, devAttributeIcon, deviceShare, snCode, lock, siri;

    public boolean isFirmwareUpdate() {
        return firmwareUpdate;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isNotificationShortcuts() {
        return notificationShortcuts;
    }

    public boolean isDevAttributeIcon() {
        return devAttributeIcon;
    }

    public boolean isDeviceShare() {
        return deviceShare;
    }

    public boolean isSnCode() {
        return snCode;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isSiri() {
        return siri;
    }

    /**
     * Setters only assign; no other flag changes as a result.
     */
    public void setFirmwareUpdate(boolean firmwareUpdate) {
        this.firmwareUpdate = firmwareUpdate;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setNotificationShortcuts(boolean notificationShortcuts) {
        this.notificationShortcuts = notificationShortcuts;
    }

    public void setDevAttributeIcon(boolean devAttributeIcon) {
        this.devAttributeIcon = devAttributeIcon;
    }

    public void setDeviceShare(boolean deviceShare) {
        this.deviceShare = deviceShare;
    }

    public void setSnCode(boolean snCode) {
        this.snCode = snCode;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setSiri(boolean siri) {
        this.siri = siri;
    }
}
