package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class CardTypeOrUpdateInsuranceSupplier implements Function0<Object> {

    public final int selector;

    public CardTypeOrUpdateInsuranceSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Only 0 gives the tags serializer. All other selectors give the insurance-kind
        // serializer.
        switch (selector) {
            case 0: {
                return CardTypeDto.tagsSerializer();
            }
            default: {
                return UpdateInsuranceDto.insuranceKindSerializer();
            }
        }
    }
}
