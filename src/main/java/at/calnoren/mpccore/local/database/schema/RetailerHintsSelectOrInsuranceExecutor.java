/*
 * Kind 0 binds the arguments of a retailer-hints select-by-id query onto a statement; any other
 * kind binds an InsuranceTbl row's values for insert-or-replace. target is cast per branch, so it
 * must be a query for kind 0 and a row for any other kind.
 */
package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function1;

public final class RetailerHintsSelectOrInsuranceExecutor implements Function1 {
    public final int kind;
    public final Object target;

    public RetailerHintsSelectOrInsuranceExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return RetailerHintsQueries.SelectWhereIdQuery.bindSelectWhereIdArgs((RetailerHintsQueries.SelectWhereIdQuery) this.target, (app.cash.sqldelight.db.e) p0);
            default:
                return InsuranceQueries.bindInsertOrReplaceArgs((InsuranceTbl) this.target, (app.cash.sqldelight.db.e) p0);
        }
    }
}
