/*
 * Replaces the provider repository's translation provider with one built from a
 * SetNativeUiTranslationProvider payload and the settings repository; other events return false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.TranslationProviderImpl
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

class TranslationHandler(
    private val providerRepository: ProviderRepository,
    private val settingsRepository: SettingsRepository,
) : EventHandler {
    override suspend fun handle(
        bridge: NativeJsBridge,
        otherBridge: NativeJsBridge,
        event: BridgeEvent,
    ): Boolean {
        when (event) {
            is BridgeEvent.SetNativeUiTranslationProvider -> {
                // Validation runs before the assignment, so if validate throws, the existing
                // provider stays in place.
                event.payload.validate()
                providerRepository.translationProvider = TranslationProviderImpl(event.payload, settingsRepository)
            }
            else -> return false
        }
        return true
    }
}
