/*
 * Acts as a Kotlin Function0 so each variant can be handed over as a lazy initializer; nothing is
 * cached here, so every invoke repeats the work. Variant 0 resolves an installations component
 * through the Firebase library, variant 1 returns the voucher type serializer, and any other value
 * yields a new default OkHttpClient.
 */
package at.calnoren.application;

import at.calnoren.mpccore.remote.dto.ItemVoucherDto;

import com.google.android.gms.tasks.j;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

// Creates a lazily requested service; the variant selects which one.
public final class LazyServiceFactory implements Function0<Object> {
    public final int variant;

    public LazyServiceFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                Object classMarker = com.google.firebase.installations.e.m;
                com.google.firebase.installations.e installations = (com.google.firebase.installations.e) com.google.firebase.e.c()
                        .b(com.google.firebase.installations.f.class);
                return j.c(installations.h, new com.google.firebase.installations.d(installations));
            }
            case 1:
                return ItemVoucherDto.voucherTypeSerializer();
            default:
                return new OkHttpClient();
        }
    }
}
