package app.pagestats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton store for the "pyramid" table. Records are buffered in pending and written to the
 * table in one transaction per flush.
 */
public final class EventStore
{
    public static volatile EventStore instance = null;
    
    public SQLiteDatabase db = null;
    public EventDbHelper dbHelper = null;

    public List<EventRecord> pending = new ArrayList<EventRecord>();

    /**
     * Double-checked locking. The volatile field makes the new store visible to other threads, and
     * the application context keeps the singleton from holding an Activity.
     */
    public static EventStore getInstance(Context paramContext)
    {
        if (instance == null)
        {
            synchronized (EventStore.class)
            {
                if (instance == null)
                    instance = new EventStore(paramContext.getApplicationContext());
            }
            return instance;
        }
        return instance;
    }

    public EventStore(Context paramContext)
    {
        this.dbHelper = new EventDbHelper(paramContext);
        this.db = this.dbHelper.getReadableDatabase();
    }

    public List<EventRecord> loadEvents(int paramInt)
    {
        ArrayList<EventRecord> localArrayList = new ArrayList<EventRecord>();
        if (this.db.isOpen()) 
	        synchronized (instance)
	        {
	            // Buffered records are written first so that the returned rows include them.
	            flushPending();
	            // a non-positive count means no limit
	            String limit = null;
	            if (paramInt > 0) {
	            	limit = String.valueOf(paramInt);
	            }
	            Cursor localCursor = this.db.query("pyramid", new String[] { "did", "type", "data" }, null, null, null, null, null, limit);
	            while (localCursor.moveToNext())
	            {
	                EventRecord localEventRecord = new EventRecord();
	                localEventRecord.id = localCursor.getInt(0);
	                localEventRecord.type = localCursor.getInt(1);
	                localEventRecord.data = localCursor.getString(2);
	                localArrayList.add(localEventRecord);
	            }
	            localCursor.close();
	        }
        return localArrayList;
    }

    /**
     * Returns true when pending is empty or the database is closed. Returns false only when an
     * insert fails.
     */
    public final boolean flushPending()
    {
        boolean bool = true;
        if (pending.isEmpty()) 
        	return bool;
        synchronized (db)
        {
	        if (!db.isOpen()) 
	            return bool;
	        db.beginTransaction();
	        // The loop walks a copy, so it does not depend on later changes to pending.
	        List<EventRecord> batch;
	        synchronized (pending)
	        {
	            batch = new ArrayList<EventRecord>(pending);
	        }
	        Iterator<EventRecord> iterator = batch.iterator();
	        while (iterator.hasNext())
	        {
	            EventRecord localEventRecord = iterator.next();
		        ContentValues localContentValues = new ContentValues();
		        localContentValues.put("type", Integer.valueOf(localEventRecord.type));
		        localContentValues.put("data", localEventRecord.data);
		        // insert returns -1 on failure. The first failure stops the loop and skips
		        // setTransactionSuccessful, so this batch rolls back and pending is kept for the
		        // next flush.
		        if (this.db.insert("pyramid", null, localContentValues) >= 0L)
		            continue;
		        bool = false;
		        break;
	        }
	        if (bool)
	        {
	            this.db.setTransactionSuccessful();
	            synchronized (pending)
	            {
	                this.pending.subList(0, batch.size()).clear();
	            }
	        }
	        // endTransaction runs on both paths, so the transaction is closed whether it commits
	        // or rolls back.
	        this.db.endTransaction();
        }
        return bool;
    }

    // mode 0 batches records until 20 are pending; any other mode writes at once
    public void enqueue(EventRecord paramEventRecord, int paramInt)
    {
    	if (paramInt == 0) 
    	{
	        boolean full;
	        synchronized (pending)
	        {
	            pending.add(paramEventRecord);
	            full = pending.size() >= 20;
	        }
	        if (full)
	        {
		        synchronized (instance)
		        {
		            flushPending();
		        }
	        }
    	}
    	else
	    {
		    synchronized (pending)
		    {
		        pending.add(paramEventRecord);
		    }
		    synchronized (instance)
		    {
		        flushPending();
		    }
	    }
    }

    public void deleteEvent(int paramInt)
    {
        if (this.db.isOpen())
            synchronized (instance)
            {
                this.db.delete("pyramid", "did = ?", new String[] { String.valueOf(paramInt) });
            }
    }

    /**
     * Each record is deleted by its id as a separate statement.
     */
    public void deleteEvents(List<EventRecord> paramList)
    {
        Iterator<EventRecord> iterator = paramList.iterator();
        while (iterator.hasNext())
        {
            EventRecord localEventRecord = iterator.next();
            deleteEvent(localEventRecord.id);
        }
    }
}
