/*
 * Exposes a nullable translation, so every reader must handle the absent case.
 */
package at.privatra.sdk.bluecodesdk.business.provider

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

/**
 * The native UI texts in the current language, as the web bundle sent them.
 */
interface TranslationProvider {
    val translation: NativeTranslationDto?
}
