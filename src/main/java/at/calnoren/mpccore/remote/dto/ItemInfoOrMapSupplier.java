/*
 * Kotlin no-argument function that returns the item info type serializer for selector 0 and, for
 * any other selector, a new empty LinkedHashMap.
 */
package at.calnoren.mpccore.remote.dto;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class ItemInfoOrMapSupplier implements Function0<Object> {

    public final int selector;

    public ItemInfoOrMapSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return ItemInfoDto.typeSerializer();
            }
            default: {
                // Each call allocates a new insertion-ordered map, so no two callers share one.
                return new LinkedHashMap<>();
            }
        }
    }
}
