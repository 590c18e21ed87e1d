/*
 * Binds parameters onto a statement for one of two queries: kind 0 is the cards-by-type-id query
 * and any other kind is the insurance-type image-reference query. The constructor takes the query
 * first and the kind second, and the query's class must match the chosen branch or the cast
 * throws.
 */
package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function1;

public final class CardsByTypeOrImageExecutor implements Function1 {
    public final int kind;
    public final app.cash.sqldelight.h query;

    public CardsByTypeOrImageExecutor(app.cash.sqldelight.h query, int kind) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return CardQueries.GetCardsByTypeIdQuery.bindGetCardsByTypeIdParams((CardQueries.GetCardsByTypeIdQuery) this.query, (app.cash.sqldelight.db.e) p0);
            default:
                return InsuranceTypeQueries.ReferencesImageQuery.bindReferencesImageArgs((InsuranceTypeQueries.ReferencesImageQuery) this.query, (app.cash.sqldelight.db.e) p0);
        }
    }
}
