/*
 * Kotlin no-argument function that returns the redemption information redemption type serializer
 * for selector 0 and Unit.INSTANCE for any other selector.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RedemptionInformationOrUnitSupplier implements Function0<Object> {

    public final int selector;

    public RedemptionInformationOrUnitSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return RedemptionInformationDto.redemptionTypeSerializer();
            }
            default: {
                // Non-zero selectors, negatives included, yield Kotlin's single Unit value.
                return Unit.INSTANCE;
            }
        }
    }
}
