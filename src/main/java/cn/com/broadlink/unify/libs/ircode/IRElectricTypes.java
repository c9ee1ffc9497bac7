package cn.com.broadlink.unify.libs.ircode;

/**
 * Appliance types of IR devices.
 */
public class IRElectricTypes {

    /** A Roku box, controlled over the network rather than by IR. */
    public static final int ROKU = 100;

    public static boolean isRokuDevice(int type) {
        return type == ROKU;
    }
}
