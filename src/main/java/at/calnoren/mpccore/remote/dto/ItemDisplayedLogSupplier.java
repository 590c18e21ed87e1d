/*
 * Kotlin no-argument function that returns the item-displayed log screen position serializer for
 * selector 0 and Unit.INSTANCE for every other selector.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemDisplayedLogSupplier implements Function0<Object> {

    public final int selector;

    public ItemDisplayedLogSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return ItemDisplayedLogDto.screenPositionSerializer();
            }
            default: {
                // Non-zero selectors, negatives included, return Kotlin's Unit.
                return Unit.INSTANCE;
            }
        }
    }
}
