/*
 * Passes the listener function to InsuranceTypeQueries.notifyDeleteAll and returns what that call
 * returns.
 */
package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function1;

public final class InsuranceTypeMapper implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return InsuranceTypeQueries.notifyDeleteAll((Function1) p0);
    }
}
