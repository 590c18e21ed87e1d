/*
 * Returns by kind Unit for 0, CardTypeConfirmationRequestDto.cardTypeSerializer() for 1 and
 * TransactionDto.createdDateSerializer() otherwise.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.calnoren.mpccore.remote.dto.CardTypeConfirmationRequestDto;
import at.calnoren.mpccore.remote.dto.TransactionDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransactionDtoSupplier implements Function0 {
    public final int kind;

    public TransactionDtoSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return CardTypeConfirmationRequestDto.cardTypeSerializer();
            // Any kind other than 0 or 1, negative ones included, reaches this branch, so an
            // unexpected kind never throws here.
            default:
                return TransactionDto.createdDateSerializer();
        }
    }
}
