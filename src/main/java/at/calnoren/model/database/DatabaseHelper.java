/*
 * Keeps one SQLiteOpenHelper for the whole process, opened on the file wear_cards.db at schema
 * version 1, and onCreate lays out the single cards table. clearUserData relies on reset, so the
 * card rows are deleted before the user info is overwritten.
 */
package at.calnoren.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import at.calnoren.wear.data.AppPrefs;

/**
 * The watch's card store: one row a card, with the user it belongs to and the card itself.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_CARDS = "cards";

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "wear_cards.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the singleton never
            // holds on to an activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CARDS + " (id INTEGER PRIMARY KEY, user_id TEXT NOT NULL, "
                + "order_index INTEGER NOT NULL, name TEXT, card BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Drops every stored card, before the phone sends all of them again. */
    public void reset() {
        // A null where clause deletes every row of the table.
        getWritableDatabase().delete(TABLE_CARDS, null, null);
    }

    /** Drops the cards and the user they belonged to. */
    public void clearUserData() {
        reset();
        AppPrefs.setUserInfo("");
    }
}
