/*
 * Returns one of three values chosen by kind: 0 gives a fresh MPCItemFilters limited to
 * unrestricted items, 1 the serializer of CardTypeRequestInfoFieldDescriptionDto.Type, and any
 * other kind the serializer of TransactionPositionTypeDto.
 */
package at.calnoren.gui.activity.home.item;

import at.calnoren.mpccore.remote.dto.CardTypeRequestInfoFieldDescriptionDto;
import at.calnoren.mpccore.remote.dto.chaching.TransactionPositionTypeDto;
import at.calnoren.mpccore.repo.models.MPCItemFilters;

import kotlin.jvm.functions.Function0;

public final class ItemSupplier implements Function0 {
    public final int kind;

    public ItemSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new MPCItemFilters.Builder().onlyUnrestrictedItems().build();
            case 1:
                return CardTypeRequestInfoFieldDescriptionDto.Type.Companion.serializer();
            // Covers 2 and every other value, negatives included.
            default:
                return TransactionPositionTypeDto.Companion.serializer();
        }
    }
}
