/*
 * Kotlin no-argument function that returns the item type serializer from ItemDto each time it is
 * invoked.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class ItemDtoAltSupplier implements Function0<Object> {

    public ItemDtoAltSupplier() {
        super();
    }

    @Override
    public final Object invoke() {
        return ItemDto.itemTypeSerializer();
    }
}
