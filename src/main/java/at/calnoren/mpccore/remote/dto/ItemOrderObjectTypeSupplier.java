/*
 * Kotlin no-argument function that returns, on each call, the serializer made by the item order
 * object Type's createSerializer.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class ItemOrderObjectTypeSupplier implements Function0<Object> {

    public ItemOrderObjectTypeSupplier() {
        super();
    }

    @Override
    public final Object invoke() {
        return ItemOrderObjectDto.Type.createSerializer();
    }
}
