package cn.com.broadlink.unify.common.data;

/**
 * Switches of the settings pages and of what the home page shows.
 */
public class ConfigSetting {

    public boolean appScore, i18nEnable, nightModeEnable, roomControlCenter, showAllFuction;

    public boolean isAppScore() {
        return appScore;
    }

    public boolean isI18nEnable() {
        return i18nEnable;
    }

    public boolean isNightModeEnable() {
        return nightModeEnable;
    }

    public boolean isRoomControlCenter() {
        return roomControlCenter;
    }

    public boolean isShowAllFuction() {
        return showAllFuction;
    }
}
