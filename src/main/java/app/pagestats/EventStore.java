/*
 * Buffers event records in memory and persists them to the "pyramid" SQLite table, then serves
 * them and deletes them by row id. Callers add records with enqueue, which either waits for twenty
 * pending records or flushes at once. loadEvents flushes the buffer first, so its reads include
 * queued records once they are written. Reads, flushes and deletes lock the shared singleton,
 * while the pending list has its own lock so adding a record need not wait on the database.
 */
package app.pagestats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventStore
{
    public static volatile EventStore instance = null;
    
    public SQLiteDatabase db = null;
    public EventDbHelper dbHelper = null;

    public List<EventRecord> pending = new ArrayList<EventRecord>();

    /**
     * Lazy creation with a second null check under the class lock; the application context is kept
     * so the singleton does not hold an activity.
     */
    public static EventStore getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (EventStore.class)
            {
                if (instance == null)
                    instance = new EventStore(context.getApplicationContext());
            }
            return instance;
        }
        return instance;
    }

    public EventStore(Context context)
    {
        this.dbHelper = new EventDbHelper(context);
        this.db = this.dbHelper.getReadableDatabase();
    }

    public List<EventRecord> loadEvents(int count)
    {
        ArrayList<EventRecord> events = new ArrayList<EventRecord>();
        if (this.db.isOpen()) 
	        synchronized (instance)
	        {
	            flushPending();
	            // a non-positive count means no limit
	            String limit = null;
	            if (count > 0) {
	            	limit = String.valueOf(count);
	            }
	            // The row id column did becomes EventRecord.id, which deleteEvent later uses; with
	            // a null limit the query returns every row.
	            Cursor cursor = this.db.query("pyramid", new String[] { "did", "type", "data" }, null, null, null, null, null, limit);
	            while (cursor.moveToNext())
	            {
	                EventRecord record = new EventRecord();
	                record.id = cursor.getInt(0);
	                record.type = cursor.getInt(1);
	                record.data = cursor.getString(2);
	                events.add(record);
	            }
	            cursor.close();
	        }
        return events;
    }

    /**
     * Copies the pending list and inserts the copy in one transaction. Only when every insert
     * succeeds does it commit and remove exactly that many entries from the front, so records
     * enqueued during the write stay queued. If an insert fails, the transaction ends unmarked and
     * is rolled back, everything stays pending, and false is returned.
     */
    public final boolean flushPending()
    {
        boolean saved = true;
        if (pending.isEmpty()) 
        	return saved;
        synchronized (db)
        {
	        // A closed database returns true without writing anything.
	        if (!db.isOpen()) 
	            return saved;
	        db.beginTransaction();
	        List<EventRecord> batch;
	        synchronized (pending)
	        {
	            batch = new ArrayList<EventRecord>(pending);
	        }
	        Iterator<EventRecord> iterator = batch.iterator();
	        while (iterator.hasNext())
	        {
	            EventRecord record = iterator.next();
		        ContentValues values = new ContentValues();
		        values.put("type", Integer.valueOf(record.type));
		        values.put("data", record.data);
		        if (this.db.insert("pyramid", null, values) >= 0L)
		            continue;
		        saved = false;
		        break;
	        }
	        if (saved)
	        {
	            this.db.setTransactionSuccessful();
	            synchronized (pending)
	            {
	                this.pending.subList(0, batch.size()).clear();
	            }
	        }
	        this.db.endTransaction();
        }
        return saved;
    }

    // mode 0 batches records until 20 are pending; any other mode writes at once
    public void enqueue(EventRecord record, int mode)
    {
    	if (mode == 0) 
    	{
	        boolean full;
	        synchronized (pending)
	        {
	            pending.add(record);
	            // For example, the twentieth pending record sets full and triggers one flush.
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
		        pending.add(record);
		    }
		    synchronized (instance)
		    {
		        flushPending();
		    }
	    }
    }

    public void deleteEvent(int id)
    {
        if (this.db.isOpen())
            synchronized (instance)
            {
                this.db.delete("pyramid", "did = ?", new String[] { String.valueOf(id) });
            }
    }

    /**
     * Deletes one row per record id; an empty list does nothing.
     */
    public void deleteEvents(List<EventRecord> records)
    {
        Iterator<EventRecord> iterator = records.iterator();
        while (iterator.hasNext())
        {
            EventRecord record = iterator.next();
            deleteEvent(record.id);
        }
    }
}
