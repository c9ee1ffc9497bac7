package cn.com.broadlink.unify.app.linkage.constants;

/**
 * Values shared by the linkage screens.
 */
public class ConstantsLinkage {

    /**
     * What a picked item becomes in the linkage being edited: a trigger (EVENT), something the
     * linkage does (ACTION) or a condition that has to hold (CONDITION). Passed in intents as a
     * Serializable extra ("INTENT_TYPE").
     */
    public enum Type {
        EVENT,
        ACTION,
        CONDITION
    }
}
