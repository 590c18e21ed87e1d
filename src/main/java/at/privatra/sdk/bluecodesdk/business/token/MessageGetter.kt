/*
 * Picks the biometric prompt message out of the native translations.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

object MessageGetter : (NativeTranslationDto) -> Any {
    override fun invoke(translations: NativeTranslationDto) = translations.biometricsPromptMessage
}
