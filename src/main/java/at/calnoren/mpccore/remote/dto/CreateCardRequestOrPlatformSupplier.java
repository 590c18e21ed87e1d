/*
 * Kotlin no-argument function that gives the create-card request barcode type serializer when its
 * selector is 0 and the mobile platform serializer descriptor otherwise.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.mpccore.remote.dto.common.MobilePlatformDto;

import kotlin.jvm.functions.Function0;

public final class CreateCardRequestOrPlatformSupplier implements Function0<Object> {

    public final int selector;

    public CreateCardRequestOrPlatformSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // The selector is read on every call, but because it is final it always picks the same
        // branch for one instance.
        switch (selector) {
            case 0: {
                return CreateCardRequestDto.getBarcodeTypeSerializer();
            }
            default: {
                return MobilePlatformDto.serializerDescriptor();
            }
        }
    }
}
