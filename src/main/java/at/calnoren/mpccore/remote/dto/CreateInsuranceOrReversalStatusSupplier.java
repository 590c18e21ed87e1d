/*
 * Kotlin no-argument function that returns the create-insurance insurance kind serializer for
 * selector 0 and the reversal status serializer descriptor for all other selectors.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.mpccore.remote.dto.common.ReversalStatusDto;

import kotlin.jvm.functions.Function0;

public final class CreateInsuranceOrReversalStatusSupplier implements Function0<Object> {

    public final int selector;

    public CreateInsuranceOrReversalStatusSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return CreateInsuranceDto.insuranceKindSerializer();
            }
            // The default covers every value except 0, so no selector goes unhandled by the
            // switch.
            default: {
                return ReversalStatusDto.serializerDescriptor();
            }
        }
    }
}
