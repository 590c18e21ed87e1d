/*
 * Casts five arguments as String, String, String, Long and String, then passes them to
 * LogQueries.newLogTbl.
 */
package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function5;

public final class LogInsertFunction implements Function5 {
    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4) {
        return LogQueries.newLogTbl((String) p0, (String) p1, (String) p2, (Long) p3, (String) p4);
    }
}
