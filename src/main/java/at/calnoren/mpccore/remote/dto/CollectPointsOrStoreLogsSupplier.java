/*
 * Kotlin no-argument function that chooses, by a construction-time selector, between the
 * collect-points items serializer and the store-logs log action serializer.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class CollectPointsOrStoreLogsSupplier implements Function0<Object> {

    public final int selector;

    public CollectPointsOrStoreLogsSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return CardTypeCollectPointsDto.itemsSerializer();
            }
            // Any selector but 0 lands here.
            default: {
                return StoreLogsRequestDto.logActionSerializer();
            }
        }
    }
}
