/*
 * Kotlin no-argument function that returns ItemDto's voucher type serializer on every invoke and
 * holds no state.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class ItemDtoSupplier implements Function0<Object> {

    public ItemDtoSupplier() {
        super();
    }

    @Override
    public final Object invoke() {
        return ItemDto.voucherTypeSerializer();
    }
}
