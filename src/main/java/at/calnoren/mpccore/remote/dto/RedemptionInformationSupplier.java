/*
 * Kotlin no-argument function that returns the redemption information's redeemable-until date
 * serializer on every invoke.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class RedemptionInformationSupplier implements Function0<Object> {

    public RedemptionInformationSupplier() {
        super();
    }

    @Override
    public final Object invoke() {
        return RedemptionInformationDto.redeemableUntilDateSerializer();
    }
}
