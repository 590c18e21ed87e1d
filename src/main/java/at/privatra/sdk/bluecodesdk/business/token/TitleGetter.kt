package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

/**
 * Selects the biometric prompt title from whichever translations are passed in.
 */
object TitleGetter : (NativeTranslationDto) -> Any {
    override fun invoke(translations: NativeTranslationDto) = translations.biometricsPromptTitle
}
