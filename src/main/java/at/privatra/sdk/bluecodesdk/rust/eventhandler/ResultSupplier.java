/*
 * Picks a result by kind: Unit for 0, RegistrationRequestDto.typeSerializer() for 1, and a fresh
 * empty LinkedHashMap for any other value.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.calnoren.mpccore.remote.dto.RegistrationRequestDto;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultSupplier implements Function0 {
    public final int kind;

    public ResultSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return RegistrationRequestDto.typeSerializer();
            default:
                // A new map on each call, so no two callers share one instance.
                return new LinkedHashMap();
        }
    }
}
