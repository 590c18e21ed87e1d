/*
 * Kind 0 binds the public id of a card-type select-by-id query onto a statement. Any other kind
 * maps a cursor row to a log entry through the stored five-argument function. target must match
 * the branch, because each branch casts it.
 */
package at.calnoren.mpccore.local.database.schema;

import app.cash.sqldelight.db.c;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;

public final class CardTypeSelectOrLogMapper implements Function1 {
    public final int kind;
    public final Object target;

    public CardTypeSelectOrLogMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return CardTypeQueries.SelectWhereIdQuery.bindSelectWhereIdPublicId((CardTypeQueries.SelectWhereIdQuery) this.target, (app.cash.sqldelight.db.e) p0);
            default:
                return LogQueries.mapLogCursor((Function5) this.target, (c) p0);
        }
    }
}
