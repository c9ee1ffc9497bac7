package e.d.a.e;

import java.util.concurrent.Callable;

/**
 * Stand-in for the crash-report task that stores the user data on the controller (shrunk name kept
 * as the app's code uses it; the kit is not served).
 */
public class m implements Callable<Void> {

    private final q mController;
    private final String mName;
    private final String mId;
    private final String mEmail;

    public m(q controller, String name, String id, String email) {
        mController = controller;
        mName = name;
        mId = id;
        mEmail = email;
    }

    @Override
    public Void call() {
        mController.mUserName = mName;
        mController.mUserId = mId;
        mController.mUserEmail = mEmail;
        return null;
    }
}
