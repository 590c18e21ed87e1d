/*
 * Kind 0 reads a has-image-references flag from a cursor, kind 1 forwards a listener to item-info
 * change notification, and any other kind tests for a colon.
 */
package at.calnoren.mpccore.local.database.schema;

import app.cash.sqldelight.db.c;

import kotlin.jvm.functions.Function1;

public final class CardTypeOrItemInfoMatcher implements Function1 {
    public final int kind;

    public CardTypeOrItemInfoMatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return CardTypeQueries.readHasImageReferencesFlag((c) p0);
            case 1:
                return ItemInfoQueries.notifyItemInfoChanged((Function1) p0);
            default:
                // A ':' gives true and an 'a' gives false; an argument that is not a Character
                // throws ClassCastException.
                return Boolean.valueOf(((Character) p0).charValue() == ':');
        }
    }
}
