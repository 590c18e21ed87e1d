/*
 * Deferred factory: when invoked, it builds an AndroidQuery from the stored SQL, the owner
 * driver's current database and the stored count.
 */
package app.cash.sqldelight.driver.android;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function0;

public final class g implements Function0 {
    public final String a;
    public final AndroidSqliteDriver b;
    public final int c;

    public g(String sql, AndroidSqliteDriver owner, int count) {
        this.a = sql;
        this.b = owner;
        // The count is passed unchanged as AndroidQuery's third argument.
        this.c = count;
    }

    @Override
    public final Object invoke() {
        // Looks up the database first, then builds the statement wrapper for it
        SupportSQLiteDatabase database = this.b.getDatabase();
        return new AndroidQuery(this.a, database, this.c);
    }
}
