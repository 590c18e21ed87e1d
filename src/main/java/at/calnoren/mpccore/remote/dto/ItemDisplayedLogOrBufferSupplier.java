/*
 * Kotlin no-argument function that returns the item-displayed log item type serializer for
 * selector 0 and a new okio.e instance for any other selector.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class ItemDisplayedLogOrBufferSupplier implements Function0<Object> {

    public final int selector;

    public ItemDisplayedLogOrBufferSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return ItemDisplayedLogDto.itemTypeSerializer();
            }
            default: {
                // A fresh instance is created on each call.
                return new okio.e();
            }
        }
    }
}
