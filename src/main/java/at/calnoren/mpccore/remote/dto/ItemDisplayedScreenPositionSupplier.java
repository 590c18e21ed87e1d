/*
 * Kotlin no-argument function that returns the serializer from
 * ItemDisplayedScreenPosition.createSerializer when the selector is 0, and Unit.INSTANCE
 * otherwise.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemDisplayedScreenPositionSupplier implements Function0<Object> {

    public final int selector;

    public ItemDisplayedScreenPositionSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                // Only selector 0 reaches the nested type's createSerializer.
                return ItemDisplayedLogDto.ItemDisplayedScreenPosition.createSerializer();
            }
            default: {
                return Unit.INSTANCE;
            }
        }
    }
}
