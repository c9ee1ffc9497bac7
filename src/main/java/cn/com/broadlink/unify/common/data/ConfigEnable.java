package cn.com.broadlink.unify.common.data;

/**
 * A function that is on or off as a whole (linkages).
 */
public class ConfigEnable {

    public boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
