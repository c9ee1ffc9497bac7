package roku.model;

/**
 * The ECP key names sent to /keypress. A typed character goes as LITERAL's value followed by the
 * URL-encoded character ("Lit_a").
 */
public enum RkKeyCode {
    HOME("Home"),
    BACK("Back"),
    UP("Up"),
    DOWN("Down"),
    LEFT("Left"),
    RIGHT("Right"),
    SELECT("Select"),
    REV("Rev"),
    PLAY("Play"),
    FWD("Fwd"),
    INSTANT_REPLAY("InstantReplay"),
    INFO("Info"),
    BACKSPACE("Backspace"),
    VOLUME_UP("VolumeUp"),
    VOLUME_DOWN("VolumeDown"),
    VOLUME_MUTE("VolumeMute"),
    POWER_ON("PowerOn"),
    POWER_OFF("PowerOff"),
    LITERAL("Lit_");

    public final String value;

    RkKeyCode(String value) {
        this.value = value;
    }
}
