/*
 * Adapts ormlite-android's helper to a constructor that also takes a password, and exposes the
 * open state as isActive and setActive on top of isOpen and close.
 */
package at.calnoren.bssbase.data.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The old layer's ORMLite open helper: ormlite-android's helper on the framework's SQLite, which
 * opens the databases of app types without a database password (an empty SQLCipher password means
 * a plain SQLite file). The framework's SQLite cannot apply the password of the other app types.
 */
public abstract class OrmLiteSqliteOpenHelper extends com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper {

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
                                   int databaseVersion, String password) {
        // The password is not passed on, because the parent constructor takes none.
        super(context, databaseName, factory, databaseVersion);
    }

    public boolean isActive() {
        return isOpen();
    }

    /** Closing the helper makes it inactive. */
    public void setActive(boolean active) {
        // setActive(true) changes nothing; only false acts, by closing the helper.
        if (!active) {
            close();
        }
    }
}
