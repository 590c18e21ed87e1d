/*
 * Kotlin no-argument function that returns the client setting last-update serializer for selector
 * 0 and the item type serializer descriptor for every other selector.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.mpccore.remote.dto.common.ItemTypeDto;

import kotlin.jvm.functions.Function0;

public final class ClientSettingOrItemTypeSupplier implements Function0<Object> {

    /**
     * Read on each invoke call, and because it is final it fixes the branch for the whole lifetime
     * of the object.
     */
    public final int selector;

    public ClientSettingOrItemTypeSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return ClientSettingResponseDto.lastUpdateSerializer();
            }
            default: {
                return ItemTypeDto.serializerDescriptor();
            }
        }
    }
}
