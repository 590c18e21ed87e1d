/*
 * Kotlin no-argument function that returns the redeemed item voucher response barcode type
 * serializer on every invoke.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class RedeemedItemVoucherSupplier implements Function0<Object> {

    public RedeemedItemVoucherSupplier() {
        super();
    }

    @Override
    public final Object invoke() {
        return RedeemedItemVoucherResponseDto.barcodeTypeSerializer();
    }
}
