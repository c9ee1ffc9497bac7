package cn.com.broadlink.unify.libs.ircode;

/**
 * Appliance types of IR devices.
 */
public class IRElectricTypes {

    /** A set-top box remote sent through the phone's IR emitter. */
    public static final int TV_BOX = 1;

    /** A TV remote sent through the phone's IR emitter. */
    public static final int TV = 2;

    /** A fan remote sent through the phone's IR emitter. */
    public static final int FAN = 3;

    /** The types a phone IR remote is added for, in the order they are offered. */
    public static final int[] PHONE_IR_TYPES = {TV, TV_BOX, FAN};

    /** A Roku box or stick, controlled over the network rather than by IR. */
    public static final int ROKU_BOX = 1001;

    /** A Roku TV, controlled over the network. */
    public static final int ROKU_TV = 1002;

    public static boolean isRokuDevice(int type) {
        return type == ROKU_BOX || type == ROKU_TV;
    }
}
