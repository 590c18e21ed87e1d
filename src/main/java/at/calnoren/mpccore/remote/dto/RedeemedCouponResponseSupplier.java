/*
 * Kotlin no-argument function that returns the redeemed coupon response timestamp serializer on
 * every invoke and holds no state.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class RedeemedCouponResponseSupplier implements Function0<Object> {

    public RedeemedCouponResponseSupplier() {
        super();
    }

    @Override
    public final Object invoke() {
        return RedeemedCouponResponseDto.timestampSerializer();
    }
}
