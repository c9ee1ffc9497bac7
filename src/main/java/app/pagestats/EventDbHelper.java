/*
 * Opens the statistics SQLite database at schema version 1; onCreate builds the pyramid table on
 * first open, with did numbered by AUTOINCREMENT.
 */
package app.pagestats;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The statistics database with its one table, "pyramid" (did, type, data).
 */
public final class EventDbHelper extends SQLiteOpenHelper
{
    public static final String DB_NAME = "pyramid.db";

    public EventDbHelper(Context context)
    {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE pyramid (did INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, data TEXT)");
    }

    /**
     * Left empty: a version above 1 would reach here and keep the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
