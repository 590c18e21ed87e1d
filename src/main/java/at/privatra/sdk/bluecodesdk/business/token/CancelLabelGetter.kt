/*
 * Picks the common cancel button label out of the native translations.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

object CancelLabelGetter : (NativeTranslationDto) -> Any {
    override fun invoke(translations: NativeTranslationDto) = translations.commonButtonCancel
}
