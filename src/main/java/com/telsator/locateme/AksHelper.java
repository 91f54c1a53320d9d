/*
 * Stores the user's account name in a one-table SQLite database and reads it back; MainActivity
 * treats a null from getName as no account yet. Each insertData call adds a new row and never
 * replaces an existing one, and the table is created the first time the database is opened.
 */
package com.telsator.locateme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the user's account name in SQLite.
 */
public class AksHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "user.db";
    public static final String TABLE_NAME = "user_table";
    public static final String COL_NAME = "NAME";

    public AksHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table also discards the stored name, so after a version change getName
        // returns null again and the user has no account.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void insertData(String name) {
        ContentValues values = new ContentValues();
        values.put(COL_NAME, name);
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * The stored name, or null before an account is created.
     */
    public String getName() {
        // The query orders by ID and is limited to 1, so when there are several rows the earliest
        // inserted name is returned.
        Cursor c = getReadableDatabase().query(TABLE_NAME, new String[]{COL_NAME}, null, null, null, null, "ID", "1");
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
