/*
 * Stateless function that hands each cursor it receives to
 * CardTypeQueries.readRetailerReferenceFlag and returns the result.
 */
package at.calnoren.mpccore.local.database.schema;

import app.cash.sqldelight.db.c;

import kotlin.jvm.functions.Function1;

public final class CardTypeEmptyMapper implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return CardTypeQueries.readRetailerReferenceFlag((c) p0);
    }
}
