/*
 * Kotlin no-argument function that returns the get-card barcode type serializer when invoked and
 * holds no state.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class GetCardAltSupplier implements Function0<Object> {

    public GetCardAltSupplier() {
        super();
    }

    @Override
    public final Object invoke() {
        return GetCardDto.barcodeTypeSerializer();
    }
}
