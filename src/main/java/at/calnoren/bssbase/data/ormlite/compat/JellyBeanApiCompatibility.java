/*
 * Provides the API 16+ compatibility. Queries go to the SQLCipher database's plain rawQuery
 * whatever hook is given, while createCancellationHook wraps an Android CancellationSignal that
 * cancel() triggers.
 */
package at.calnoren.bssbase.data.ormlite.compat;

import android.database.Cursor;
import android.os.Build;
import android.os.CancellationSignal;

import net.sqlcipher.database.SQLiteDatabase;

public class JellyBeanApiCompatibility extends BasicApiCompatibility
{
    @Override
    public Cursor rawQuery(SQLiteDatabase database, String query, String[] args, CancellationHook cancellationHook) {
        // the cancellation signal is not passed on to the database query
        if (cancellationHook == null) {
            return database.rawQuery(query, args);
        } else {
            return database.rawQuery(query, args);
        }
    }

    @Override
    public CancellationHook createCancellationHook() {
        return new JellyBeanCancellationHook();
    }

    protected static class JellyBeanCancellationHook implements CancellationHook {

        private final CancellationSignal cancellationSignal;

        public JellyBeanCancellationHook()
        {
            // CancellationSignal exists only from API 16, so on older devices the field stays
            // null.
            if (Build.VERSION.SDK_INT >= 16) {
                cancellationSignal = new CancellationSignal();
            } else {
                cancellationSignal = null;
            }
        }

        @Override
        public void cancel()
        {
            // Repeats the SDK check so cancel() never touches the null field on pre-16 devices.
            if (Build.VERSION.SDK_INT >= 16) {
                cancellationSignal.cancel();
            }
        }
    }
}
