/*
 * Kotlin no-argument function that returns the card user birthdate serializer when its fixed
 * selector is 0 and the insurance kind serializer descriptor otherwise.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.mpccore.remote.dto.common.InsuranceKindDto;

import kotlin.jvm.functions.Function0;

public final class CardUserOrInsuranceKindSupplier implements Function0<Object> {

    public final int selector;

    public CardUserOrInsuranceKindSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return CardUserDto.birthdateSerializer();
            }
            // Any non-zero selector, negative ones included, reaches this branch.
            default: {
                return InsuranceKindDto.serializerDescriptor();
            }
        }
    }
}
