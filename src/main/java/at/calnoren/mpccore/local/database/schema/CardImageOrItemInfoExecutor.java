/*
 * One-argument function whose behaviour is fixed by kind at construction. Kind 0 binds the
 * parameters of a card image-reference query onto the given statement; any other kind binds an
 * item-info row's values for insert-or-replace. target must have the type that the chosen branch
 * casts it to.
 */
package at.calnoren.mpccore.local.database.schema;

import kotlin.jvm.functions.Function1;

public final class CardImageOrItemInfoExecutor implements Function1 {
    public final int kind;
    public final Object target;

    public CardImageOrItemInfoExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return CardQueries.HasImageReferencesQuery.bindHasImageReferencesParams((CardQueries.HasImageReferencesQuery) this.target, (app.cash.sqldelight.db.e) p0);
            default:
                return ItemInfoQueries.bindInsertOrReplaceArgs((ItemInfoTbl) this.target, (app.cash.sqldelight.db.e) p0);
        }
    }
}
