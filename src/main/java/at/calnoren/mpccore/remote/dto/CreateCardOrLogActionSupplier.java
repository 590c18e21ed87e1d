/*
 * Kotlin no-argument function that returns the create-card barcode type serializer for selector 0
 * and the log action serializer descriptor for any other value.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.mpccore.remote.dto.common.LogActionDto;

import kotlin.jvm.functions.Function0;

public final class CreateCardOrLogActionSupplier implements Function0<Object> {

    public final int selector;

    /**
     * The selector is stored as given with no range check, so out-of-range values simply take the
     * default branch.
     */
    public CreateCardOrLogActionSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return CreateCardDto.barcodeTypeSerializer();
            }
            default: {
                return LogActionDto.serializerDescriptor();
            }
        }
    }
}
