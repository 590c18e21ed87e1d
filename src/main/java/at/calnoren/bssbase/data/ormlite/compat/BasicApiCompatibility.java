/*
 * ApiCompatibility that runs raw queries with no cancellation support.
 */
package at.calnoren.bssbase.data.ormlite.compat;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Raw queries without cancellation, for platforms below API 16.
 */
public class BasicApiCompatibility implements ApiCompatibility {

    @Override
    public Cursor rawQuery(SQLiteDatabase database, String query, String[] args, CancellationHook cancellationHook) {
        // The cancellationHook argument is ignored, so a query cannot be stopped.
        return database.rawQuery(query, args);
    }

    @Override
    public CancellationHook createCancellationHook() {
        // Callers receive null, not a hook.
        return null;
    }
}
