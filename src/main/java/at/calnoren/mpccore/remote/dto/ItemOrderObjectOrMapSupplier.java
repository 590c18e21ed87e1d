/*
 * Kotlin no-argument function that returns the item order object type serializer for selector 0
 * and a new empty LinkedHashMap for every other selector.
 */
package at.calnoren.mpccore.remote.dto;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class ItemOrderObjectOrMapSupplier implements Function0<Object> {

    public final int selector;

    public ItemOrderObjectOrMapSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return ItemOrderObjectDto.typeSerializer();
            }
            default: {
                // A separate map is made for each call, and LinkedHashMap keeps entries in
                // insertion order.
                return new LinkedHashMap<>();
            }
        }
    }
}
