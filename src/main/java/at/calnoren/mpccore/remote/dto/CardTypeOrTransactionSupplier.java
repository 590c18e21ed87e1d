/*
 * Kotlin no-argument function whose fixed selector picks the serializer that invoke returns: the
 * card number visibility companion serializer for 0, the reversal status one otherwise.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.mpccore.remote.dto.common.ReversalStatusDto;

import kotlin.jvm.functions.Function0;

public final class CardTypeOrTransactionSupplier implements Function0<Object> {

    public final int selector;

    public CardTypeOrTransactionSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return CardTypeDto.CardNumberVisibility.Companion.serializer();
            }
            // Every selector other than 0 ends here, so an unexpected value still yields a
            // serializer.
            default: {
                return ReversalStatusDto.Companion.serializer();
            }
        }
    }
}
