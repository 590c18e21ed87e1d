/*
 * Binds parameters of one of two queries onto a statement. Kind 0 goes through bindCustomBackImage
 * on the insurance image-reference query; any other kind binds a security-extension-description
 * select by id. The stored query must be of the class that the chosen branch casts it to, or a
 * ClassCastException follows.
 */
package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function1;

public final class InsuranceImageOrExtensionSelectExecutor implements Function1 {
    public final int kind;
    public final app.cash.sqldelight.h query;

    public InsuranceImageOrExtensionSelectExecutor(app.cash.sqldelight.h query, int kind) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return InsuranceQueries.HasImageReferencesQuery.bindCustomBackImage((InsuranceQueries.HasImageReferencesQuery) this.query, (app.cash.sqldelight.db.e) p0);
            default:
                return SecurityExtensionDescriptionQueries.SelectWhereIdQuery.bindSelectWhereIdArgs((SecurityExtensionDescriptionQueries.SelectWhereIdQuery) this.query, (app.cash.sqldelight.db.e) p0);
        }
    }
}
