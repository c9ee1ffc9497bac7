package roku.model;

/**
 * A Roku device as its device-info answer describes it. ip is its ECP address ("host:port"),
 * the key under which discovery caches it; host and port are its two parts.
 */
public class RkDeviceInfo {

    public String ip;

    public String host;

    public int port;

    /** The name the user gave the device, else its model name. */
    public String name;

    /** True for a Roku TV, false for a box or stick. */
    public boolean isTv;

    /** "PowerOn", or the key value of the state it was switched to, e.g. "PowerOff". */
    public String powerState;

}
