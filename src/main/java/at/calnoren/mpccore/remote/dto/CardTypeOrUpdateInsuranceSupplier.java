/*
 * Kotlin no-argument function that returns, by a selector set at construction, either a list
 * serializer built around the tag serializer or the insurance kind serializer.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.mpccore.remote.dto.common.InsuranceKindDto;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class CardTypeOrUpdateInsuranceSupplier implements Function0<Object> {

    public final int selector;

    public CardTypeOrUpdateInsuranceSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                // ListSerializer wraps the element serializer so that a JSON array of tags can be
                // handled, and a new wrapper is built on every call.
                return BuiltinSerializersKt.ListSerializer(TagDto.Companion.serializer());
            }
            default: {
                return InsuranceKindDto.Companion.serializer();
            }
        }
    }
}
