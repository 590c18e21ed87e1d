/*
 * Kotlin no-argument function that returns the create-mobile-client platform serializer for
 * selector 0 and the voucher type serializer descriptor for any other selector.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.mpccore.remote.dto.common.VoucherTypeDto;

import kotlin.jvm.functions.Function0;

public final class CreateMobileClientOrVoucherTypeSupplier implements Function0<Object> {

    public final int selector;

    public CreateMobileClientOrVoucherTypeSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return CreateMobileClientRequestDto.mobilePlatformSerializer();
            }
            default: {
                // Reached by every selector except 0, including negative values.
                return VoucherTypeDto.serializerDescriptor();
            }
        }
    }
}
