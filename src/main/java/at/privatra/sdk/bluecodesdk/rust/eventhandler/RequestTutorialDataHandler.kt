/*
 * Answers a tutorial-data request. When the stored flag or the event payload asks for it, the
 * tutorial is loaded and sent as JSON to the first bridge and made visible. Otherwise a
 * RequestOfflineCards event goes to the bridge event handler with the second bridge. Other event
 * types return false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.models.Tutorial

class RequestTutorialDataHandler(
    val wrapper: BCWrapper,
    val settingsRepository: SettingsRepository,
    val bridgeEventHandler: BridgeEventHandler
) : EventHandler {

    override suspend fun handle(
        nativeBridge: NativeJsBridge, bridge: NativeJsBridge, event: BridgeEvent
    ): Boolean {
        if (event !is BridgeEvent.RequestTutorialData) return false

        // For example, with the flag false and the payload true, the tutorial is still shown.
        if (settingsRepository.showTutorial || event.payload) {
            // Cleared before loading, so a failed load also uses up the stored flag.
            settingsRepository.showTutorial = false
            try {
                val tutorial = wrapper.loadTutorial()
                NativeJsBridge.setTutorial(
                    nativeBridge.bridge, tutorial.toJson()
                )
                NativeJsBridge.setTutorialVisibility(
                    nativeBridge.bridge,
                    true
                )
                return true
            } catch (_: Exception) {
            }

            // Reached only after an exception; it sends an empty, hidden tutorial and still
            // returns true.
            NativeJsBridge.setTutorial(
                nativeBridge.bridge, Tutorial.EMPTY.toJson()
            )
            NativeJsBridge.setTutorialVisibility(
                nativeBridge.bridge,
                false
            )
        } else {
            //Don't show tutorial, show offline cards right away
            bridgeEventHandler.handleEvent(bridge, BridgeEvent.RequestOfflineCards)
        }

        return true
    }
}
