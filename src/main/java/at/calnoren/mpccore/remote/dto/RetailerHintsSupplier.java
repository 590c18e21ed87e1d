/*
 * Kotlin no-argument function that returns the retailer hints external IDs serializer each time it
 * is invoked.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class RetailerHintsSupplier implements Function0<Object> {

    public RetailerHintsSupplier() {
        super();
    }

    @Override
    public final Object invoke() {
        return RetailerHintsDto.externalIdsSerializer();
    }
}
