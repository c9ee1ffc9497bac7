/*
 * Drains the event store in batches of the configured size. Each batch is turned into a payload
 * and uploaded, then deleted from the store only after the upload succeeds. A failed upload stops
 * the loop and leaves the batch stored for a later run.
 */
package app.pagestats;

import java.util.List;

public class EventUploadTask implements Runnable
{
    public final UploadTask owner;

    public EventUploadTask(UploadTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        synchronized (this.owner.store)
        {
            List<EventRecord> events = this.owner.store.loadEvents(this.owner.tracker.config.batchSize);
            while (events.size() != 0)
            {
	            String payload = this.owner.buildPayload(events);
		        if (!this.owner.uploadPayload(payload))
		            break;
	            this.owner.store.deleteEvents(events);
	            // a short batch means the store has been drained
	            if (events.size() < this.owner.tracker.config.batchSize)
	                break;
		
		        events = this.owner.store.loadEvents(this.owner.tracker.config.batchSize);
            }
        }
    }
}
