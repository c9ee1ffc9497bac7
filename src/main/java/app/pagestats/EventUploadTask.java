package app.pagestats;

import java.util.List;

public class EventUploadTask implements Runnable
{
    public final UploadTask owner;

    public EventUploadTask(UploadTask paramUploadTask)
    {
        this.owner = paramUploadTask;
    }

    @Override
    public void run()
    {
        // Two uploads on the same store run one after the other, so neither sends rows the other
        // is sending.
        synchronized (this.owner.store)
        {
            List<EventRecord> localList = this.owner.store.loadEvents(this.owner.tracker.config.batchSize);
            while (localList.size() != 0)
            {
	            String str = this.owner.buildPayload(localList);
		        // Rows are deleted only after a successful upload. After a failure they stay for
		        // the next run.
		        if (!this.owner.uploadPayload(str))
		            break;
	            this.owner.store.deleteEvents(localList);
	            // a short batch means the store has been drained
	            if (localList.size() < this.owner.tracker.config.batchSize)
	                break;
		
		        // Deleted rows are gone, so this loads the next batch.
		        localList = this.owner.store.loadEvents(this.owner.tracker.config.batchSize);
            }
        }
    }
}
