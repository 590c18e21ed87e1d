/*
 * A no-argument Kotlin function whose result depends on the kind fixed at construction: kinds 0
 * and 1 build from an InjectionConfigurer through the same helper, kind 2 creates a card type DTO,
 * and any other kind creates an update-card request DTO.
 */
package at.privatra.sdk.bluecodesdk.injection;

import at.calnoren.mpccore.remote.dto.CardTypeDto;
import at.calnoren.mpccore.remote.dto.UpdateCardRequestDto;

import com.google.android.gms.measurement.internal.r0;

import kotlin.jvm.functions.Function0;

public final class LazyProvider implements Function0 {
    /**
     * Set once in the constructor; every value other than 0, 1 and 2 falls through to the
     * update-card request.
     */
    public final int kind;

    public LazyProvider(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            KoinContext context = KoinContext.INSTANCE;
            // Kind 0 returns a field of the built result, while kind 1 returns the built result
            // itself.
            return r0.d(new InjectionConfigurer(0)).a_4;
        }
        if (i == 1) {
            return r0.d(new InjectionConfigurer(2));
        }
        if (i == 2) {
            return CardTypeDto.create();
        }
        return UpdateCardRequestDto.create();
    }
}
