/*
 * Kotlin no-argument function that returns one of three values, picked by a selector fixed at
 * construction: a card number visibility serializer, the mobile platform serializer, or a new
 * empty ArrayList.
 */
package at.calnoren.mpccore.remote.dto;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class CardNumberVisibilityOrListSupplier implements Function0<Object> {

    public final int selector;

    public CardNumberVisibilityOrListSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return CardTypeDto.CardNumberVisibility.createSerializer();
            }
            case 1: {
                return UpdateMobileClientRequestDto.mobilePlatformSerializer();
            }
            // Any selector other than 0 and 1, negative ones included, lands here and gets a fresh
            // list on every call.
            default: {
                return new ArrayList<>();
            }
        }
    }
}
