/*
 * Declares the contract for running raw SQLCipher queries with an optional cancellation hook, and
 * for creating such hooks.
 */
package at.calnoren.bssbase.data.ormlite.compat;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public interface ApiCompatibility
{
    Cursor rawQuery(SQLiteDatabase database, String query, String[] args, CancellationHook cancellationHook);

    CancellationHook createCancellationHook();

    public interface CancellationHook
    {
        void cancel();
    }
}
