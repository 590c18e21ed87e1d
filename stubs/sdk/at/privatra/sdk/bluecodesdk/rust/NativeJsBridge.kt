package at.privatra.sdk.bluecodesdk.rust

import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for libnative_js_bridge.so, the native core behind the SDK's web pages, and for the JNI
 * face that reaches it (src/main/java/.../rust/NativeJsBridge.kt, left out of the build: the
 * library's exported names belong to another package and no build of it runs on the JVM).
 * The class keeps that file's members; the externals of its companion are Kotlin here and need no
 * System.loadLibrary. The core is plain:
 * - createNativeJsBridge hands out distinct non-zero handles;
 * - every call from the SDK is recorded in [Core.calls] and passed on to the bridge's web page as
 *   {"call": name, "value": value} through send_webview_event;
 * - a page message {"event": code, "payload": "..."} (bridgeDidReceiveWebviewEvent) is sent back
 *   to the SDK as send_native_event(code, payload), the event the real core would derive from it.
 */
class NativeJsBridge(
    var eventListener: ((NativeJsBridge, BridgeEvent) -> Unit)?,
    var webViewListener: ((String) -> Unit)?
) {

    /** Handle of this bridge in the core; every companion function takes it first. */
    val bridge: Long

    /** Bridges by handle, and the calls the SDK made. */
    class Core {
        private val nextHandle = AtomicLong(1)
        private val bridges = ConcurrentHashMap<Long, NativeJsBridge>()
        val calls: MutableList<Triple<Long, String, Any?>> = java.util.Collections.synchronizedList(mutableListOf())

        fun create(bridge: NativeJsBridge): Long = nextHandle.getAndIncrement().also { bridges[it] = bridge }

        fun bridgeOf(handle: Long): NativeJsBridge? = bridges[handle]

        fun call(handle: Long, name: String, value: Any?) {
            calls.add(Triple(handle, name, value))
            when (name) {
                "disposeBridge" -> bridges.remove(handle)
                "bridgeDidReceiveWebviewEvent" -> {
                    val message = JSONObject(value as String)
                    if (message.has("event")) {
                        bridges[handle]?.send_native_event(message.getInt("event"), message.optString("payload"))
                    }
                }
                else -> bridges[handle]?.send_webview_event(mapOf("call" to name, "value" to value).toJson())
            }
        }
    }

    companion object {
        const val ERROR_VALUE: Long = -1

        @JvmField
        val core = Core()

        /** The real bridge loads its library here; the stand-in needs none. */
        fun initialize() {}

        @JvmStatic
        fun createNativeJsBridge(bridge: NativeJsBridge): Long = core.create(bridge)

        @JvmStatic
        fun disposeBridge(handle: Long) = core.call(handle, "disposeBridge", null)
        @JvmStatic
        fun requestCurrentContractInfo(handle: Long) = core.call(handle, "requestCurrentContractInfo", null)
        @JvmStatic
        fun requestOpenSettings(handle: Long) = core.call(handle, "requestOpenSettings", null)
        @JvmStatic
        fun onboardingWillClose(handle: Long) = core.call(handle, "onboardingWillClose", null)
        @JvmStatic
        fun settingsWillClose(handle: Long) = core.call(handle, "settingsWillClose", null)
        @JvmStatic
        fun paymentInProgress(handle: Long) = core.call(handle, "paymentInProgress", null)
        @JvmStatic
        fun bridgeDidReceiveWebviewEvent(handle: Long, value: String) = core.call(handle, "bridgeDidReceiveWebviewEvent", value)
        @JvmStatic
        fun authorisationInProgress(handle: Long) = core.call(handle, "authorisationInProgress", null)
        @JvmStatic
        fun vasDidMount(handle: Long) = core.call(handle, "vasDidMount", null)
        @JvmStatic
        fun didSendTelemetrySuccessful(handle: Long, eventName: String) = core.call(handle, "didSendTelemetrySuccessful", eventName)
        @JvmStatic
        fun didSetSettingsDeepLink(handle: Long) = core.call(handle, "didSetSettingsDeepLink", null)
        @JvmStatic
        fun requestOpenQrcodeScanner(handle: Long) = core.call(handle, "requestOpenQrcodeScanner", null)
        @JvmStatic
        fun requestOpenInAppNotificationInbox(handle: Long) = core.call(handle, "requestOpenInAppNotificationInbox", null)
        @JvmStatic
        fun unlockSuccessful(handle: Long) = core.call(handle, "unlockSuccessful", null)
        @JvmStatic
        fun unlockFailed(handle: Long) = core.call(handle, "unlockFailed", null)
        @JvmStatic
        fun failedToSendTelemetry(handle: Long) = core.call(handle, "failedToSendTelemetry", null)
        @JvmStatic
        fun didReceiveRemotePushNotification(handle: Long, payload: String) = core.call(handle, "didReceiveRemotePushNotification", payload)
        @JvmStatic
        fun setCardOverlayWorkflowResult(handle: Long, cardOverlayResultEncoded: String) = core.call(handle, "setCardOverlayWorkflowResult", cardOverlayResultEncoded)
        @JvmStatic
        fun setExtendedCustomTextProvider(handle: Long, extendedCustomTextEncoded: String) = core.call(handle, "setExtendedCustomTextProvider", extendedCustomTextEncoded)
        @JvmStatic
        fun setCustomTextProvider(handle: Long, customTextEncoded: String) = core.call(handle, "setCustomTextProvider", customTextEncoded)
        @JvmStatic
        fun setCustomTheme(handle: Long, themeEncoded: String) = core.call(handle, "setCustomTheme", themeEncoded)
        @JvmStatic
        fun setAmountModifiers(handle: Long, modifiersEncoded: String) = core.call(handle, "setAmountModifiers", modifiersEncoded)
        @JvmStatic
        fun failedToFetchAmountModifiers(handle: Long) = core.call(handle, "failedToFetchAmountModifiers", null)
        @JvmStatic
        fun setCountryConfig(handle: Long, countryConfigEncoded: String) = core.call(handle, "setCountryConfig", countryConfigEncoded)
        @JvmStatic
        fun failedToFetchCountryConfig(handle: Long) = core.call(handle, "failedToFetchCountryConfig", null)
        @JvmStatic
        fun setCountries(handle: Long, countriesEncoded: String) = core.call(handle, "setCountries", countriesEncoded)
        @JvmStatic
        fun setCurrencyExchangeRate(handle: Long, currencyExchangeRateEncoded: String) = core.call(handle, "setCurrencyExchangeRate", currencyExchangeRateEncoded)
        @JvmStatic
        fun failedToFetchCurrencyExchangeRate(handle: Long) = core.call(handle, "failedToFetchCurrencyExchangeRate", null)
        @JvmStatic
        fun setOnboardingTrackingEvent(handle: Long, trackingEventEncoded: String) = core.call(handle, "setOnboardingTrackingEvent", trackingEventEncoded)
        @JvmStatic
        fun setLegalConfig(handle: Long, legalConfigEncoded: String) = core.call(handle, "setLegalConfig", legalConfigEncoded)
        @JvmStatic
        fun getLegalConfigFailed(handle: Long) = core.call(handle, "getLegalConfigFailed", null)
        @JvmStatic
        fun setNfcCardInfo(handle: Long, cardInfoEncoded: String) = core.call(handle, "setNfcCardInfo", cardInfoEncoded)
        @JvmStatic
        fun setWelcomeConfig(handle: Long, welcomeConfig: String) = core.call(handle, "setWelcomeConfig", welcomeConfig)
        @JvmStatic
        fun nfcPaymentFailed(handle: Long, paymentError: String) = core.call(handle, "nfcPaymentFailed", paymentError)
        @JvmStatic
        fun nfcPaymentSuccessful(handle: Long) = core.call(handle, "nfcPaymentSuccessful", null)
        @JvmStatic
        fun paymentFailed(handle: Long, paymentError: String) = core.call(handle, "paymentFailed", paymentError)
        @JvmStatic
        fun paymentSuccessful(handle: Long, paymentData: String) = core.call(handle, "paymentSuccessful", paymentData)
        @JvmStatic
        fun paymentCanceled(handle: Long) = core.call(handle, "paymentCanceled", null)
        @JvmStatic
        fun authorisationSuccessful(handle: Long, paymentData: String) = core.call(handle, "authorisationSuccessful", paymentData)
        @JvmStatic
        fun authorisationFailed(handle: Long, authorisationError: String) = core.call(handle, "authorisationFailed", authorisationError)
        @JvmStatic
        fun authorisationDeclined(handle: Long, paymentData: String) = core.call(handle, "authorisationDeclined", paymentData)
        @JvmStatic
        fun authorisationTimeout(handle: Long, paymentData: String) = core.call(handle, "authorisationTimeout", paymentData)
        @JvmStatic
        fun authorisationCanceled(handle: Long) = core.call(handle, "authorisationCanceled", null)
        @JvmStatic
        fun setMerchantTokenRequest(handle: Long, requestPayload: String) = core.call(handle, "setMerchantTokenRequest", requestPayload)
        @JvmStatic
        fun setReuseableMerchantTokenRequest(handle: Long, requestPayload: String) = core.call(handle, "setReuseableMerchantTokenRequest", requestPayload)
        @JvmStatic
        fun setNewPinResult(handle: Long, pinResult: String) = core.call(handle, "setNewPinResult", pinResult)
        @JvmStatic
        fun setQrCodeContent(handle: Long, qrCode: String) = core.call(handle, "setQrCodeContent", qrCode)
        @JvmStatic
        fun setMerchantTokenConfirmationResult(handle: Long, merchantTokenConfirmationResult: String) = core.call(handle, "setMerchantTokenConfirmationResult", merchantTokenConfirmationResult)
        @JvmStatic
        fun setReuseableMerchantTokenConfirmationResult(handle: Long, merchantTokenConfirmationResult: String) = core.call(handle, "setReuseableMerchantTokenConfirmationResult", merchantTokenConfirmationResult)
        @JvmStatic
        fun setDeepLink(handle: Long, deepLink: String) = core.call(handle, "setDeepLink", deepLink)
        @JvmStatic
        fun setSettingsDeepLink(handle: Long, deepLink: String) = core.call(handle, "setSettingsDeepLink", deepLink)
        @JvmStatic
        fun setDeepLinkResult(handle: Long, result: String) = core.call(handle, "setDeepLinkResult", result)
        @JvmStatic
        fun setCustomSettings(handle: Long, customSettings: String) = core.call(handle, "setCustomSettings", customSettings)
        @JvmStatic
        fun setSettings(handle: Long, settings: String) = core.call(handle, "setSettings", settings)
        @JvmStatic
        fun requestDatabaseConnection(handle: Long, flowId: String) = core.call(handle, "requestDatabaseConnection", flowId)
        @JvmStatic
        fun setupPinComplete(handle: Long, pinSetupResult: String) = core.call(handle, "setupPinComplete", pinSetupResult)
        @JvmStatic
        fun setupPinFailed(handle: Long) = core.call(handle, "setupPinFailed", null)
        @JvmStatic
        fun setInitialised(handle: Long, locked: Boolean) = core.call(handle, "setInitialised", locked)
        @JvmStatic
        fun setOnlineCards(handle: Long, cards: String) = core.call(handle, "setOnlineCards", cards)
        @JvmStatic
        fun setRemoteMerchantSuggestions(handle: Long, remoteSuggestions: String) = core.call(handle, "setRemoteMerchantSuggestions", remoteSuggestions)
        @JvmStatic
        fun setMerchantSuggestionBanners(handle: Long, merchantSuggestionBanners: String) = core.call(handle, "setMerchantSuggestionBanners", merchantSuggestionBanners)
        @JvmStatic
        fun setVasContentDeepLink(handle: Long, content: String) = core.call(handle, "setVasContentDeepLink", content)
        @JvmStatic
        fun setRequestedPermissionResult(handle: Long, requestedPermissionResult: String) = core.call(handle, "setRequestedPermissionResult", requestedPermissionResult)
        @JvmStatic
        fun setInAppNotificationsResult(handle: Long, inAppNotificationsResultEncoded: String) = core.call(handle, "setInAppNotificationsResult", inAppNotificationsResultEncoded)
        @JvmStatic
        fun failedToFetchOnlineCards(handle: Long) = core.call(handle, "failedToFetchOnlineCards", null)
        @JvmStatic
        fun failedToFetchRemoteMerchantSuggestions(handle: Long) = core.call(handle, "failedToFetchRemoteMerchantSuggestions", null)
        @JvmStatic
        fun setResumeOnboarding(handle: Long, resumeOnboarding: Boolean) = core.call(handle, "setResumeOnboarding", resumeOnboarding)
        @JvmStatic
        fun hasPaymentViewExpired(handle: Long, hasPaymentViewExpired: Boolean) = core.call(handle, "hasPaymentViewExpired", hasPaymentViewExpired)
        @JvmStatic
        fun hasOnboardedCards(handle: Long, hasOnboardedCards: Boolean) = core.call(handle, "hasOnboardedCards", hasOnboardedCards)
        @JvmStatic
        fun setOfflineCards(handle: Long, cards: String) = core.call(handle, "setOfflineCards", cards)
        @JvmStatic
        fun setCurrentLocation(handle: Long, location: String) = core.call(handle, "setCurrentLocation", location)
        @JvmStatic
        fun setQrCodeInfoResult(handle: Long, qrCodeInfoResultEncoded: String) = core.call(handle, "setQrCodeInfoResult", qrCodeInfoResultEncoded)
        @JvmStatic
        fun setQrCodeProcessingResult(handle: Long, qrCodeProcessingResultEncoded: String) = core.call(handle, "setQrCodeProcessingResult", qrCodeProcessingResultEncoded)
        @JvmStatic
        fun navigateToPaymentView(handle: Long) = core.call(handle, "navigateToPaymentView", null)
        @JvmStatic
        fun setCurrentCardIndex(handle: Long, cardIndex: String) = core.call(handle, "setCurrentCardIndex", cardIndex)
        @JvmStatic
        fun applyDebugState(handle: Long, debugState: String) = core.call(handle, "applyDebugState", debugState)
        @JvmStatic
        fun didRemoveNfcPayment(handle: Long, nfcPaymentId: String) = core.call(handle, "didRemoveNfcPayment", nfcPaymentId)
        @JvmStatic
        fun nfcWalletInitialisationSuccessful(handle: Long) = core.call(handle, "nfcWalletInitialisationSuccessful", null)
        @JvmStatic
        fun nfcWalletInitialisationFailed(handle: Long) = core.call(handle, "nfcWalletInitialisationFailed", null)
        @JvmStatic
        fun didStartNfcPayment(handle: Long) = core.call(handle, "didStartNfcPayment", null)
        @JvmStatic
        fun setResumeMiniApp(handle: Long, resumeMiniApp: Boolean) = core.call(handle, "setResumeMiniApp", resumeMiniApp)
        @JvmStatic
        fun setPrivatraRenderer(handle: Long, rendererEncoded: String) = core.call(handle, "setPrivatraRenderer", rendererEncoded)
        @JvmStatic
        fun setVasFullscreen(handle: Long, fullscreen: Boolean) = core.call(handle, "setVasFullscreen", fullscreen)
        @JvmStatic
        fun navigateToPinView(handle: Long) = core.call(handle, "navigateToPinView", null)
        @JvmStatic
        fun applicationDidEnterForeground(handle: Long) = core.call(handle, "applicationDidEnterForeground", null)
        @JvmStatic
        fun applicationWillEnterBackground(handle: Long) = core.call(handle, "applicationWillEnterBackground", null)
        @JvmStatic
        fun nfcOnboardingSuccessful(handle: Long) = core.call(handle, "nfcOnboardingSuccessful", null)
        @JvmStatic
        fun nfcOnboardingFailed(handle: Long) = core.call(handle, "nfcOnboardingFailed", null)
        @JvmStatic
        fun authorisationConfirmationRequest(handle: Long, request: String) = core.call(handle, "authorisationConfirmationRequest", request)
        @JvmStatic
        fun authorizeAction(handle: Long, action: String) = core.call(handle, "authorizeAction", action)
        @JvmStatic
        fun isActionAuthorized(handle: Long, authStatus: Boolean) = core.call(handle, "isActionAuthorized", authStatus)
        @JvmStatic
        fun dispose(handle: Long) = core.call(handle, "dispose", null)
        @JvmStatic
        fun tokenBurned(handle: Long, message: String) = core.call(handle, "tokenBurned", message)
        @JvmStatic
        fun nfcOnboardingCanceled(handle: Long) = core.call(handle, "nfcOnboardingCanceled", null)
        @JvmStatic
        fun executeDeepLinkIfAny(handle: Long) = core.call(handle, "executeDeepLinkIfAny", null)
        @JvmStatic
        fun setMerchantSuggestionDeepLink(handle: Long, deeplinkEncoded: String) = core.call(handle, "setMerchantSuggestionDeepLink", deeplinkEncoded)
        @JvmStatic
        fun setVasUrl(handle: Long, vasUrl: String) = core.call(handle, "setVasUrl", vasUrl)
        @JvmStatic
        fun setCustomMerchantSuggestions(handle: Long, merchantSuggestionsEncoded: String) = core.call(handle, "setCustomMerchantSuggestions", merchantSuggestionsEncoded)
        @JvmStatic
        fun setCustomMerchantSuggestionTheme(handle: Long, merchantSuggestionThemeEncoded: String) = core.call(handle, "setCustomMerchantSuggestionTheme", merchantSuggestionThemeEncoded)
        @JvmStatic
        fun executeUiAction(handle: Long, action: String) = core.call(handle, "executeUiAction", action)
        @JvmStatic
        fun setPrivatraRendererCustomContent(handle: Long, customContent: String) = core.call(handle, "setPrivatraRendererCustomContent", customContent)
        @JvmStatic
        fun setCustomLoadingProvider(handle: Long, customLoadingEncoded: String) = core.call(handle, "setCustomLoadingProvider", customLoadingEncoded)
        @JvmStatic
        fun setComponentLayoutPosition(handle: Long, componentLayoutPositionEncoded: String) = core.call(handle, "setComponentLayoutPosition", componentLayoutPositionEncoded)
        @JvmStatic
        fun setCustomLayoutProvider(handle: Long, customLayoutEncoded: String) = core.call(handle, "setCustomLayoutProvider", customLayoutEncoded)
        @JvmStatic
        fun setTutorial(handle: Long, tutorialEncoded: String) = core.call(handle, "setTutorial", tutorialEncoded)
        @JvmStatic
        fun setTutorialVisibility(handle: Long, showTutorial: Boolean) = core.call(handle, "setTutorialVisibility", showTutorial)
        @JvmStatic
        fun setRemoteAiMerchantSuggestions(handle: Long, remoteAiMerchantSuggestions: String) = core.call(handle, "setRemoteAiMerchantSuggestions", remoteAiMerchantSuggestions)
        @JvmStatic
        fun requestSdkUnlockFromVas(handle: Long) = core.call(handle, "requestSdkUnlockFromVas", null)
        @JvmStatic
        fun requestCancelLocalPushNotification(handle: Long, cancelLocalPushNotificationEncoded: String) = core.call(handle, "requestCancelLocalPushNotification", cancelLocalPushNotificationEncoded)
        @JvmStatic
        fun setLocalPushNotificationFromVas(handle: Long, localPushNotificationEncoded: String) = core.call(handle, "setLocalPushNotificationFromVas", localPushNotificationEncoded)
        @JvmStatic
        fun initialiseVasPayment(handle: Long, payload: String) = core.call(handle, "initialiseVasPayment", payload)
        @JvmStatic
        fun requestCanPay(handle: Long) = core.call(handle, "requestCanPay", null)
        @JvmStatic
        fun resetPrivatraSuccessful(handle: Long, value: Boolean) = core.call(handle, "resetPrivatraSuccessful", value)
        @JvmStatic
        fun resetPrivatraForSecurityReasonSuccessful(handle: Long, value: Boolean) = core.call(handle, "resetPrivatraForSecurityReasonSuccessful", value)
        @JvmStatic
        fun setMerchantTokenState(handle: Long, value: String) = core.call(handle, "setMerchantTokenState", value)
        @JvmStatic
        fun didCancelNfcPayment(handle: Long) = core.call(handle, "didCancelNfcPayment", null)
        @JvmStatic
        fun setSdkHostConfig(handle: Long, value: String) = core.call(handle, "setSdkHostConfig", value)
        @JvmStatic
        fun navigateToMerchantSuggestions(handle: Long) = core.call(handle, "navigateToMerchantSuggestions", null)
        @JvmStatic
        fun setNetworkConnectivityType(handle: Long, value: String) = core.call(handle, "setNetworkConnectivityType", value)
        @JvmStatic
        fun requestVasHostConfig(handle: Long) = core.call(handle, "requestVasHostConfig", null)
        @JvmStatic
        fun bottomsheetOpened(handle: Long, value: String) = core.call(handle, "bottomsheetOpened", value)
        @JvmStatic
        fun bottomsheetClosed(handle: Long, value: String) = core.call(handle, "bottomsheetClosed", value)
        @JvmStatic
        fun paymentConfirmation(handle: Long, value: String) = core.call(handle, "paymentConfirmation", value)
        @JvmStatic
        fun setSdkUnlocked(handle: Long, value: Boolean) = core.call(handle, "setSdkUnlocked", value)
        @JvmStatic
        fun bottomsheetWillClose(handle: Long, value: String) = core.call(handle, "bottomsheetWillClose", value)
    }

    init {
        this.bridge = createNativeJsBridge(this)
    }

    /** Only detaches the listeners; bridge keeps its value. */
    fun dispose() {
        eventListener = null
        webViewListener = null
    }

    // Called from the core
    fun send_native_event(eventType: Int, payload: String) {
        val event = BridgeEvent.valueOf(eventType, payload)
        Timber.tag("NativeJsBridge").d("Bridge-Event received of type $eventType -> ${event.javaClass.simpleName}")
        eventListener?.invoke(this, event)
    }

    // Called from the core
    fun send_webview_event(payload: String) {
        Timber.tag("NativeJsBridge").d("WebView-Event received with payload $payload")
        webViewListener?.invoke(payload)
    }
}
