/*
 * Kotlin no-argument function that hands back, on each call, the serializer created by the
 * forgot-password Type's createSerializer.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class ForgotPasswordTypeSupplier implements Function0<Object> {

    public ForgotPasswordTypeSupplier() {
        super();
    }

    @Override
    public final Object invoke() {
        return ForgotPasswordRequestDto.Type.createSerializer();
    }
}
