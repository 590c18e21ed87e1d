/*
 * Extends SqlPreparedStatement with close, an execute that returns a long, and a generic method
 * that takes a mapper from SqlCursor to QueryResult.
 */
package app.cash.sqldelight.driver.android;

import app.cash.sqldelight.db.QueryResult;
import app.cash.sqldelight.db.SqlCursor;
import app.cash.sqldelight.db.SqlPreparedStatement;

import kotlin.jvm.functions.Function1;

public interface n extends SqlPreparedStatement {
    void close();

    long execute();

    <R> R b(Function1<? super SqlCursor, ? extends QueryResult<R>> mapper);
}
