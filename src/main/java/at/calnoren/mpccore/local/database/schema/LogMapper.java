/*
 * Forwards the listener function to LogQueries.notifyClearLogs and returns its result.
 */
package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function1;

public final class LogMapper implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return LogQueries.notifyClearLogs((Function1) p0);
    }
}
