package app.pagestats;

import android.content.Context;

import java.util.UUID;

/**
 * The statistics session: a new one begins each time the tracker starts. Uploaded records carry
 * its id.
 */
public final class SessionManager
{
    public static final SessionManager instance = new SessionManager();

    public String sessionId;
    public long startTime;

    public void init(Context context)
    {
        sessionId = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
    }
}
