package e.d.a.e;

import g.a.a.a.f_2;

/**
 * Stand-in for the crash-report core (shrunk name kept as the app's code uses it; the kit is not
 * served): r = reporting disabled, p = user id, n/o = user name/email, m = the controller that
 * keeps the user data and the logged exceptions.
 */
public class c0 {

    public boolean r;

    public String p;

    public String n;

    public String o;

    public final q m = new q();

    /** True when the kit is set up; otherwise logs that the call came before set-up. */
    public static boolean b(String msg) {
        if (e.d.a.a_2.q() != null) {
            return true;
        }
        f_2.a().a(6, "CrashlyticsCore", "crash reporting is not set up; call came " + msg);
        return false;
    }
}
