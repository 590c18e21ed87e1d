/*
 * Kotlin no-argument function that gives the registration request Type enum serializer for
 * selector 0, and otherwise a new OkHttpClient built with the default builder settings.
 */
package at.calnoren.mpccore.remote.dto;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

public final class RegistrationTypeOrHttpClientSupplier implements Function0<Object> {

    public final int selector;

    public RegistrationTypeOrHttpClientSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return RegistrationRequestDto.Type.enumSerializer();
            }
            default: {
                // Each call builds a separate client, so callers of this branch do not share a
                // connection pool or dispatcher.
                return new OkHttpClient.Builder().build();
            }
        }
    }
}
