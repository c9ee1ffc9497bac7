package app.pagestats;

/**
 * One row of the "pyramid" table: its row id (did), the record type (2 page time, 3 event) and the
 * record's JSON text.
 */
public final class EventRecord
{
    public int id;
    public int type;
    public String data;
}
