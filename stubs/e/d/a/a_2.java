package e.d.a;

import e.d.a.e.c0;

/**
 * Stand-in for the crash-report kit (shrunk name kept as the app's code uses it; the kit is not
 * served): holds the one core that records the user id and logged exceptions in memory.
 */
public final class a_2 {

    private static a_2 sInstance;

    /** The crash-report core. */
    public final c0 h = new c0();

    private a_2() {
    }

    /** Makes sure the kit is set up (creates it on first use). */
    public static synchronized void p() {
        if (sInstance == null) {
            sInstance = new a_2();
        }
    }

    /** The kit, or null before p() ran. */
    public static synchronized a_2 q() {
        return sInstance;
    }
}
