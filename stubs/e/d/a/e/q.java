package e.d.a.e;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the crash-report controller (shrunk name kept as the app's code uses it; the kit is
 * not served): keeps the reported user data and the logged exceptions in memory. c is its worker,
 * which runs the tasks handed to it.
 */
public class q {

    public final Worker c = new Worker();

    public volatile String mUserId;

    public volatile String mUserName;

    public volatile String mUserEmail;

    private final List<Throwable> mExceptions = new ArrayList<>();

    /** Records a non-fatal exception of the given thread. */
    public synchronized void a(Thread thread, Throwable throwable) {
        mExceptions.add(throwable);
    }

    public synchronized List<Throwable> loggedExceptions() {
        return new ArrayList<>(mExceptions);
    }

    /** Runs the controller's tasks in order, on the caller's thread. */
    public static final class Worker {
        public <T> T a(Callable<T> task) {
            try {
                return task.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
