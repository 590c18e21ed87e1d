/*
 * Returns one of three values by kind: Unit for 0,
 * CardTypeConfirmationRequestDto.confirmationSerializer() for 1, and
 * TermsAndConditionsInfoRequestDto.timestampSerializer() otherwise.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.calnoren.mpccore.remote.dto.CardTypeConfirmationRequestDto;
import at.calnoren.mpccore.remote.dto.TermsAndConditionsInfoRequestDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RequestDtoSupplier implements Function0 {
    public final int kind;

    public RequestDtoSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return CardTypeConfirmationRequestDto.confirmationSerializer();
            // Every kind above 1, and any negative kind, falls here, so an unexpected kind never
            // throws.
            default:
                return TermsAndConditionsInfoRequestDto.timestampSerializer();
        }
    }
}
