/*
 * Kotlin no-argument function that returns the collect-points links serializer when its fixed
 * selector is 0 and the store-logs screen position serializer otherwise.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class CollectPointsOrStoreLogsAltSupplier implements Function0<Object> {

    public final int selector;

    public CollectPointsOrStoreLogsAltSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return CardTypeCollectPointsDto.linksSerializer();
            }
            // Reached by every non-zero selector, negatives included.
            default: {
                return StoreLogsRequestDto.itemDisplayedScreenPositionSerializer();
            }
        }
    }
}
