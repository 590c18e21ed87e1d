/*
 * Answers legal-agreement events from the bridge. AcceptLegalAgreement records acceptance through
 * the wrapper, pushes the host config and then navigates the page to the pin view.
 * RequestLegalConfig replies on coroutineBridge. A registered device gets two replies: the stored
 * config at once and a freshly loaded one later from mainCoroutineScope. In any other state,
 * handle waits for the load before it returns. Every reply goes through sendLegalConfig.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.public_.models.toDto
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.LegalConfigDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.models.SdkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LegalHandler(
    val wrapper: BCWrapper,
    private val settingsRepository: SettingsRepository,
    private val mainCoroutineScope: CoroutineScope
) : EventHandler {

    override suspend fun handle(nativeJsBridge: NativeJsBridge, coroutineBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        when (event) {
            is BridgeEvent.AcceptLegalAgreement -> {
                wrapper.acceptLegal()

                NativeJsBridge.setSdkHostConfig(nativeJsBridge.bridge, wrapper.sdkHostConfig.toJson())
                NativeJsBridge.navigateToPinView(nativeJsBridge.bridge)
            }

            is BridgeEvent.RequestLegalConfig -> {
                if (wrapper.getSdkState() == SdkState.REGISTERED) {
                    // a registered device has a stored legal: send it first, then reload it in the background
                    sendLegalConfig(coroutineBridge, wrapper.getStoredLegal())
                    // handle returns true without waiting for this reload.
                    mainCoroutineScope.launch {
                        loadAndSendLegalConfig(coroutineBridge)
                    }
                } else {
                    loadAndSendLegalConfig(coroutineBridge)
                }
            }

            else -> return false
        }
        return true
    }

    private suspend fun loadAndSendLegalConfig(nativeJsBridge: NativeJsBridge) {
        sendLegalConfig(nativeJsBridge, wrapper.loadLegalConfig())
    }

    private fun sendLegalConfig(nativeJsBridge: NativeJsBridge, dto: LegalConfigDto?) {
        // the sdk host config is sent again before the legal config
        NativeJsBridge.setSdkHostConfig(nativeJsBridge.bridge, wrapper.sdkHostConfig.toJson())

        if (dto != null) {
            // replace the theme with the configured legal theme
            val legalTheme = settingsRepository.config.legalTheme?.toDto()

            // The theme is always replaced, so when no legalTheme is configured the page receives
            // the config with a null theme instead of the loaded one.
            NativeJsBridge.setLegalConfig(nativeJsBridge.bridge, dto.copy(theme = legalTheme).toJson())
        } else {
            // A null config, whether stored or loaded, is reported as a failure instead.
            NativeJsBridge.getLegalConfigFailed(nativeJsBridge.bridge)
        }
    }
}
