/*
 * Kotlin no-argument function whose invoke returns the forgot-password request type serializer and
 * which holds no state of its own.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;

public final class ForgotPasswordRequestSupplier implements Function0<Object> {

    public ForgotPasswordRequestSupplier() {
        super();
    }

    @Override
    public final Object invoke() {
        return ForgotPasswordRequestDto.typeSerializer();
    }
}
