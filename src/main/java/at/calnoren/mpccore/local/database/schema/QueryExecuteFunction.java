/*
 * Binds query parameters onto a statement: kind 0 for the single-card query, any other kind for
 * the insurance-type retailer-reference query. A query whose class does not fit its kind throws
 * ClassCastException on the first invoke.
 */
package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function1;

public final class QueryExecuteFunction implements Function1 {
    public final int kind;
    public final app.cash.sqldelight.h query;

    public QueryExecuteFunction(app.cash.sqldelight.h query, int kind) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return CardQueries.GetCardQuery.bindGetCardParams((CardQueries.GetCardQuery) this.query, (app.cash.sqldelight.db.e) p0);
            default:
                return InsuranceTypeQueries.HasRetailerReferencesQuery.bindRetailerArgs((InsuranceTypeQueries.HasRetailerReferencesQuery) this.query, (app.cash.sqldelight.db.e) p0);
        }
    }
}
