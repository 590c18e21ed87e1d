/*
 * Kotlin no-argument function that returns the enum serializer of the card type request field
 * description Type for selector 0, and otherwise the barcode type serializer descriptor.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.mpccore.remote.dto.common.BarcodeTypeDto;

import kotlin.jvm.functions.Function0;

public final class FieldDescriptionTypeOrBarcodeTypeSupplier implements Function0<Object> {

    public final int selector;

    public FieldDescriptionTypeOrBarcodeTypeSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return CardTypeRequestInfoFieldDescriptionDto.Type.enumSerializer();
            }
            default: {
                // Any selector other than 0 takes this branch.
                return BarcodeTypeDto.serializerDescriptor();
            }
        }
    }
}
