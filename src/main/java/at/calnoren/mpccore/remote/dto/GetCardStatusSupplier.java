/*
 * Kotlin no-argument function that returns, on every invoke, the serializer built by the get-card
 * Status buildSerializer method.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class GetCardStatusSupplier implements Function0<Object> {

    public GetCardStatusSupplier() {
        super();
    }

    @Override
    public final Object invoke() {
        return GetCardDto.Status.buildSerializer();
    }
}
