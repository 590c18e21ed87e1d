/*
 * Reads the bottom sheet back-button label from a translation DTO, returning null when the DTO has
 * none.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

internal object BackLabelMapper : Function1<NativeTranslationDto, String?> {

    override fun invoke(dto: NativeTranslationDto): String? {
        return dto.bottomSheetBackButtonLabel
    }
}
