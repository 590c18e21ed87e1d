/*
 * Handles the card-related events that the JavaScript side sends over the native bridge: it reads
 * card data from BCWrapper and the card index from SettingsRepository, then pushes the results
 * back through static NativeJsBridge calls. The `cards` field is the only state kept between
 * events. An offline request overwrites it, and an online load passes it into getOnlineCards and
 * stores the result. Each card event returns true even when the SDK is locked or an error is
 * swallowed; any other event returns false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CardDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import timber.log.Timber

class CardsHandler(
    private val bcWrapper: BCWrapper,
    private val settingsRepository: SettingsRepository,
    private val uiStateRepository: UiStateRepository,
) : EventHandler {
    /**
     * Last card list sent to JS. If getOnlineCards throws, this keeps its previous value.
     */
    private var cards: List<CardDto> = listOf()
    override suspend fun handle(
        bridge: NativeJsBridge,
        nativeJsBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        return when (event) {
            is BridgeEvent.RequestOfflineCards -> {
                // When locked, nothing is sent to JS and only an error is logged, yet the event
                // still counts as handled.
                if (bcWrapper.isUnlocked()) {
                    cards = bcWrapper.offlineCards
                    // Order of calls to JS: the current index first, then the card list, then
                    // navigation to the payment view.
                    NativeJsBridge.setCurrentCardIndex(
                        bridge.bridge,
                        settingsRepository.currentCardIndex
                    )
                    NativeJsBridge.setOfflineCards(bridge.bridge, cards.toJson())
                    NativeJsBridge.navigateToPaymentView(bridge.bridge)
                } else {
                    Timber.e("Request offline card was called but sdk is locked.")
                }
                true
            }

            is BridgeEvent.RequestOnlineCards -> {
                if (!bcWrapper.isUnlocked()) {
                    Timber.e("Request online card was called but sdk is locked.")
                } else {
                    loadOnlineCards(bridge)
                }
                true
            }

            is BridgeEvent.SaveCurrentCardIndex -> {
                settingsRepository.currentCardIndex = event.payload
                true
            }

            is BridgeEvent.RequestHasOnboardedCard -> {
                // Starts as false so that any exception from hasOnboardedCards is reported as
                // false, and JS gets an answer in every case.
                var hasOnboardedCards = false
                try {
                    hasOnboardedCards = bcWrapper.hasOnboardedCards()
                } catch (_: Exception) {
                }
                NativeJsBridge.hasOnboardedCards(bridge.bridge, hasOnboardedCards)
                true
            }

            is BridgeEvent.RemoveCard -> {
                try {
                    bcWrapper.removeCard(event.cardId)
                } catch (ex: Exception) {
                    // removal errors are ignored
                }
                true
            }

            else -> false
        }

    }

    /**
     * Success path: sends index, cards, host config, navigation, deep link and the optional text
     * provider. Failure path: sends the same calls except the cards, then
     * failedToFetchOnlineCards. Both paths end by updating the VAS fullscreen flag.
     */
    private suspend fun loadOnlineCards(bridge: NativeJsBridge) {
        try {
            cards = bcWrapper.getOnlineCards(cards)
            NativeJsBridge.setCurrentCardIndex(
                bridge.bridge,
                settingsRepository.currentCardIndex
            )
            NativeJsBridge.setOnlineCards(bridge.bridge, cards.toJson())
            NativeJsBridge.setSdkHostConfig(bridge.bridge, bcWrapper.sdkHostConfig.toJson())
            NativeJsBridge.navigateToPaymentView(bridge.bridge)
            NativeJsBridge.executeDeepLinkIfAny(bridge.bridge)

            // The provider is sent only when the feature is enabled and the config holds non-null
            // JSON.
            if(bcWrapper.isExtendedTextProviderEnabled()) {
                settingsRepository.config.extendedCustomTextJSON?.let {
                    NativeJsBridge.setExtendedCustomTextProvider(bridge.bridge, it)
                }
            }

        } catch (ex: Exception) {
            // An exception raised after setOnlineCards also lands here, so index, host config,
            // navigation and deep link can reach JS a second time.
            NativeJsBridge.setCurrentCardIndex(
                bridge.bridge,
                settingsRepository.currentCardIndex
            )
            NativeJsBridge.setSdkHostConfig(bridge.bridge, bcWrapper.sdkHostConfig.toJson())
            NativeJsBridge.navigateToPaymentView(bridge.bridge)
            NativeJsBridge.executeDeepLinkIfAny(bridge.bridge)
            NativeJsBridge.failedToFetchOnlineCards(bridge.bridge)
        }
        // Runs after both the success and the failure branch.
        uiStateRepository.isVasFullscreenEnabled.value = bcWrapper.isVasFullscreenEnabled()
    }
}
