/*
 * Kotlin no-argument function with three outcomes chosen by a construction-time selector: the card
 * type request info fields serializer, the transaction position type serializer, or a new empty
 * ArrayList.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.mpccore.remote.dto.chaching.TransactionPositionModelDto;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class CardTypeRequestInfoOrPositionListSupplier implements Function0<Object> {

    public final int selector;

    public CardTypeRequestInfoOrPositionListSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return CardTypeRequestInfoDto.fieldsSerializer();
            }
            case 1: {
                return TransactionPositionModelDto.typeSerializer();
            }
            // Selectors outside 0 and 1 fall through to here, and each call allocates a separate
            // list, so callers never share one.
            default: {
                return new ArrayList<>();
            }
        }
    }
}
