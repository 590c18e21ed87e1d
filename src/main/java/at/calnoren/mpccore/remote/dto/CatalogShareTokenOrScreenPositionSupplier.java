/*
 * Kotlin no-argument function that chooses, by a selector stored at construction, between the
 * catalog element share token date-time serializer and the displayed-item screen position
 * descriptor.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.mpccore.remote.dto.common.ItemDisplayedScreenPositionDto;

import kotlin.jvm.functions.Function0;

public final class CatalogShareTokenOrScreenPositionSupplier implements Function0<Object> {

    public final int selector;

    public CatalogShareTokenOrScreenPositionSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return CatalogElementShareTokenDto.dateTimeSerializer();
            }
            // Every selector except 0 returns this descriptor, so only 0 yields the date-time
            // serializer.
            default: {
                return ItemDisplayedScreenPositionDto.serializerDescriptor();
            }
        }
    }
}
