/*
 * Maps one cursor row to a result. Kind 0 uses the card row function with CardQueries for the
 * cards-by-type-id query; any other kind uses an eight-argument function with InsuranceTypeQueries
 * for select-all. Both fields must hold the types that the chosen branch casts them to.
 */
package at.calnoren.mpccore.local.database.schema;

import app.cash.sqldelight.db.c;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function8;

public final class ExecuteMapper implements Function1 {
    public final int kind;
    public final kotlin.f function;
    public final app.cash.sqldelight.m queries;

    public ExecuteMapper(kotlin.f function, app.cash.sqldelight.m queries, int kind) {
        this.kind = kind;
        this.function = function;
        this.queries = queries;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return CardQueries.mapCardsByTypeId((kotlin.jvm.functions.x) this.function, (CardQueries) this.queries, (c) p0);
            default:
                return InsuranceTypeQueries.mapSelectAllRow((Function8) this.function, (InsuranceTypeQueries) this.queries, (c) p0);
        }
    }
}
