/*
 * Binds query parameters onto a statement, with kind choosing the query: 0 is a card query that
 * checks whether a card type is referenced, and any other value is an insurance-type select by id.
 * The stored query must be of the class that the chosen branch casts it to.
 */
package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function1;

public final class CardTypeReferencesOrSelectExecutor implements Function1 {
    public final int kind;
    public final app.cash.sqldelight.h query;

    public CardTypeReferencesOrSelectExecutor(app.cash.sqldelight.h query, int kind) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return CardQueries.HasCardTypeReferencesQuery.bindHasCardTypeReferencesParams((CardQueries.HasCardTypeReferencesQuery) this.query, (app.cash.sqldelight.db.e) p0);
            default:
                return InsuranceTypeQueries.SelectWhereIdQuery.bindSelectWhereIdArgs((InsuranceTypeQueries.SelectWhereIdQuery) this.query, (app.cash.sqldelight.db.e) p0);
        }
    }
}
