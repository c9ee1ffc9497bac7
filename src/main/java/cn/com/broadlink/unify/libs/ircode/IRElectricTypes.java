package cn.com.broadlink.unify.libs.ircode;

/**
 * Appliance types of IR devices.
 */
public class IRElectricTypes {

    /** A TV remote sent through the phone's IR emitter. */
    public static final int TV = 2;

    /** A Roku box or stick, controlled over the network rather than by IR. */
    public static final int ROKU_BOX = 1001;

    /** A Roku TV, controlled over the network. */
    public static final int ROKU_TV = 1002;

    public static boolean isRokuDevice(int type) {
        return type == ROKU_BOX || type == ROKU_TV;
    }
}
