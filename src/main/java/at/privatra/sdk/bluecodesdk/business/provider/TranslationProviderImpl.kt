/*
 * Chooses the translation set that matches the current language setting. The setting is checked on
 * every read, so a language change applies at once.
 */
package at.privatra.sdk.bluecodesdk.business.provider

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage
import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto
import at.privatra.sdk.bluecodesdk.rust.dtos.NativeUiTranslationProviderDto

internal class TranslationProviderImpl(
    private val dto: NativeUiTranslationProviderDto,
    private val settingsRepository: SettingsRepository
) : TranslationProvider {

    override val translation: NativeTranslationDto?
        get() = when (settingsRepository.getCurrentLanguage()) {
            // Only DE picks dto.de, and every other language value gets dto.en.
            BCUiLanguage.DE -> dto.de
            else -> dto.en
        }
}
