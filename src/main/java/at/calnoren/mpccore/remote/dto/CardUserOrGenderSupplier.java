/*
 * Kotlin no-argument function that, by its fixed selector, returns the card user gender
 * serializer, the gender serializer descriptor, or a logger obtained from ImageHelper.getLogger.
 */
package at.calnoren.mpccore.remote.dto;

import at.calnoren.common.image.ImageHelper;
import at.calnoren.mpccore.remote.dto.common.GenderDto;

import kotlin.jvm.functions.Function0;

public final class CardUserOrGenderSupplier implements Function0<Object> {

    public final int selector;

    public CardUserOrGenderSupplier(int selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return CardUserDto.genderSerializer();
            }
            case 1: {
                return GenderDto.serializerDescriptor();
            }
            default: {
                // Reached for any selector other than 0 and 1, and the logger is requested under
                // the name io.ktor.client.plugins.SaveBody on every call.
                return ImageHelper.getLogger("io.ktor.client.plugins.SaveBody");
            }
        }
    }
}
