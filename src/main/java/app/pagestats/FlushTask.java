/*
 * Timer job that asks the tracker's uploader to upload with mode 2 on each tick.
 */
package app.pagestats;

import java.util.TimerTask;

public class FlushTask extends TimerTask
{
    public final PageTracker tracker;

    public FlushTask(PageTracker tracker)
    {
        this.tracker = tracker;
    }

    @Override
    public void run()
    {
        this.tracker.uploader.upload(2);
    }
}
