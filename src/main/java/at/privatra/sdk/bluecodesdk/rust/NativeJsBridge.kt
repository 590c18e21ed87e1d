/*
 * Connects Kotlin to a native library in both directions: Kotlin sends commands and results in
 * through the companion's external functions, each addressed by the native handle held in
 * `bridge`, and native code calls back into send_native_event and send_webview_event. The library
 * must be loaded with initialize() before any instance is built, because the constructor itself
 * calls createNativeJsBridge. Incoming events are turned into BridgeEvent and passed, together
 * with this instance, to eventListener, while webview payloads reach webViewListener as unchanged
 * strings. Both listeners are mutable and nullable, so callbacks arriving after dispose() are
 * logged but delivered nowhere.
 */
package at.privatra.sdk.bluecodesdk.rust

import timber.log.Timber

/**
 * Both listeners are public vars and can be swapped at any time; each callback reads the current
 * value when it runs, so a replaced listener receives only later events. eventListener also
 * receives the bridge itself, so a handler can answer through `bridge` without keeping its own
 * reference.
 */
class NativeJsBridge(
    var eventListener: ((NativeJsBridge, BridgeEvent) -> Unit)?,
    var webViewListener: ((String) -> Unit)?
) {

    /**
     * Handle returned by createNativeJsBridge during construction and passed as the first argument
     * of every outgoing external call; it is assigned once and is left unchanged by dispose().
     */
    val bridge: Long

    companion object {
        const val ERROR_VALUE: Long = -1;

        /**
         * Must run before the first NativeJsBridge is created, since until the library is loaded
         * any external call, including the one in init, throws UnsatisfiedLinkError.
         * System.loadLibrary ignores later calls with the same name, so calling this more than
         * once has no further effect.
         */
        fun initialize() {
            System.loadLibrary("native_js_bridge")
        }

        @JvmStatic
        external fun createNativeJsBridge(bridge: NativeJsBridge): Long

        /**
         * Takes the handle explicitly; the instance dispose() below only clears listeners and does
         * not call this, so releasing the native side is a separate step for whoever owns the
         * bridge.
         */
        @JvmStatic
        external fun disposeBridge(handle: Long)

        /**
         * From here on every function takes the handle first and, unlike createNativeJsBridge,
         * returns nothing; forms without a payload report an event or request, while String
         * parameters carry a payload whose encoding is agreed with the native side and not checked
         * here.
         */
        @JvmStatic
        external fun requestCurrentContractInfo(handle: Long)
        @JvmStatic
        external fun requestOpenSettings(handle: Long)
        @JvmStatic
        external fun onboardingWillClose(handle: Long)
        @JvmStatic
        external fun settingsWillClose(handle: Long)
        @JvmStatic
        external fun paymentInProgress(handle: Long)
        /**
         * Carries webview data into native code, the opposite direction of send_webview_event
         * below.
         */
        @JvmStatic
        external fun bridgeDidReceiveWebviewEvent(handle: Long, value: String)
        @JvmStatic
        external fun authorisationInProgress(handle: Long)
        @JvmStatic
        external fun vasDidMount(handle: Long)
        @JvmStatic
        external fun didSendTelemetrySuccessful(handle: Long, eventName: String)
        @JvmStatic
        external fun didSetSettingsDeepLink(handle: Long)
        @JvmStatic
        external fun requestOpenQrcodeScanner(handle: Long)
        @JvmStatic
        external fun requestOpenInAppNotificationInbox(handle: Long)
        @JvmStatic
        external fun unlockSuccessful(handle: Long)
        @JvmStatic
        external fun unlockFailed(handle: Long)
        @JvmStatic
        external fun failedToSendTelemetry(handle: Long)
        @JvmStatic
        external fun didReceiveRemotePushNotification(handle: Long, payload: String)
        /**
         * The set functions hand results or configuration to the native side, and their failed
         * counterparts report that the same data could not be obtained, as with setCountryConfig
         * and failedToFetchCountryConfig.
         */
        @JvmStatic
        external fun setCardOverlayWorkflowResult(handle: Long, cardOverlayResultEncoded: String)
        @JvmStatic
        external fun setExtendedCustomTextProvider(handle: Long, extendedCustomTextEncoded: String)
        @JvmStatic
        external fun setCustomTextProvider(handle: Long, customTextEncoded: String)
        @JvmStatic
        external fun setCustomTheme(handle: Long, themeEncoded: String)
        @JvmStatic
        external fun setAmountModifiers(handle: Long, modifiersEncoded: String)
        @JvmStatic
        external fun failedToFetchAmountModifiers(handle: Long)
        @JvmStatic
        external fun setCountryConfig(handle: Long, countryConfigEncoded: String)
        @JvmStatic
        external fun failedToFetchCountryConfig(handle: Long)
        @JvmStatic
        external fun setCountries(handle: Long, countriesEncoded: String)
        @JvmStatic
        external fun setCurrencyExchangeRate(handle: Long, currencyExchangeRateEncoded: String)
        @JvmStatic
        external fun failedToFetchCurrencyExchangeRate(handle: Long)
        @JvmStatic
        external fun setOnboardingTrackingEvent(handle: Long, trackingEventEncoded: String)
        @JvmStatic
        external fun setLegalConfig(handle: Long, legalConfigEncoded: String)
        @JvmStatic
        external fun getLegalConfigFailed(handle: Long)
        @JvmStatic
        external fun setNfcCardInfo(handle: Long, cardInfoEncoded: String)
        @JvmStatic
        external fun setWelcomeConfig(handle: Long, welcomeConfig: String)
        @JvmStatic
        external fun nfcPaymentFailed(handle: Long, paymentError: String)
        @JvmStatic
        external fun nfcPaymentSuccessful(handle: Long)
        @JvmStatic
        external fun paymentFailed(handle: Long, paymentError: String)
        @JvmStatic
        external fun paymentSuccessful(handle: Long, paymentData: String)
        @JvmStatic
        external fun paymentCanceled(handle: Long)
        @JvmStatic
        external fun authorisationSuccessful(handle: Long, paymentData: String)
        @JvmStatic
        external fun authorisationFailed(handle: Long, authorisationError: String)
        @JvmStatic
        external fun authorisationDeclined(handle: Long, paymentData: String)
        @JvmStatic
        external fun authorisationTimeout(handle: Long, paymentData: String)
        @JvmStatic
        external fun authorisationCanceled(handle: Long)
        @JvmStatic
        external fun setMerchantTokenRequest(handle: Long, requestPayload: String)
        @JvmStatic
        external fun setReuseableMerchantTokenRequest(handle: Long, requestPayload: String)
        @JvmStatic
        external fun setNewPinResult(handle: Long, pinResult: String)
        @JvmStatic
        external fun setQrCodeContent(handle: Long, qrCode: String)
        @JvmStatic
        external fun setMerchantTokenConfirmationResult(handle: Long,  merchantTokenConfirmationResult: String)
        @JvmStatic
        external fun setReuseableMerchantTokenConfirmationResult(handle: Long,  merchantTokenConfirmationResult: String)
        @JvmStatic
        external fun setDeepLink(handle: Long, deepLink: String)
        @JvmStatic
        external fun setSettingsDeepLink(handle: Long, deepLink: String)
        @JvmStatic
        external fun setDeepLinkResult(handle: Long, result: String)
        @JvmStatic
        external fun setCustomSettings(handle: Long, customSettings: String)
        @JvmStatic
        external fun setSettings(handle: Long, settings: String)
        @JvmStatic
        external fun requestDatabaseConnection(handle: Long, flowId: String)
        @JvmStatic
        external fun setupPinComplete(handle: Long, pinSetupResult: String)
        @JvmStatic
        external fun setupPinFailed(handle: Long)
        /**
         * Boolean parameters such as this one cross JNI as plain jboolean values with no encoding
         * step, unlike the String payloads.
         */
        @JvmStatic
        external fun setInitialised(handle: Long, locked: Boolean)
        @JvmStatic
        external fun setOnlineCards(handle: Long, cards: String)
        @JvmStatic
        external fun setRemoteMerchantSuggestions(handle: Long, remoteSuggestions: String)
        @JvmStatic
        external fun setMerchantSuggestionBanners(handle: Long, merchantSuggestionBanners: String)
        @JvmStatic
        external fun setVasContentDeepLink(handle: Long, content: String)
        @JvmStatic
        external fun setRequestedPermissionResult(handle: Long, requestedPermissionResult: String)
        @JvmStatic
        external fun setInAppNotificationsResult(handle: Long, inAppNotificationsResultEncoded: String)
        @JvmStatic
        external fun failedToFetchOnlineCards(handle: Long)
        @JvmStatic
        external fun failedToFetchRemoteMerchantSuggestions(handle: Long)
        @JvmStatic
        external fun setResumeOnboarding(handle: Long, resumeOnboarding: Boolean)
        @JvmStatic
        external fun hasPaymentViewExpired(handle: Long, hasPaymentViewExpired: Boolean)
        @JvmStatic
        external fun hasOnboardedCards(handle: Long, hasOnboardedCards: Boolean)
        @JvmStatic
        external fun setOfflineCards(handle: Long, cards: String)
        @JvmStatic
        external fun setCurrentLocation(handle: Long, location: String)
        @JvmStatic
        external fun setQrCodeInfoResult(handle: Long, qrCodeInfoResultEncoded: String)
        @JvmStatic
        external fun setQrCodeProcessingResult(handle: Long, qrCodeProcessingResultEncoded: String)
        @JvmStatic
        external fun navigateToPaymentView(handle: Long)
        @JvmStatic
        external fun setCurrentCardIndex(handle: Long, cardIndex: String)
        @JvmStatic
        external fun applyDebugState(handle: Long, debugState: String)
        @JvmStatic
        external fun didRemoveNfcPayment(handle: Long, nfcPaymentId: String)
        @JvmStatic
        external fun nfcWalletInitialisationSuccessful(handle: Long)
        @JvmStatic
        external fun nfcWalletInitialisationFailed(handle: Long)
        @JvmStatic
        external fun didStartNfcPayment(handle: Long)
        @JvmStatic
        external fun setResumeMiniApp(handle: Long, resumeMiniApp: Boolean)
        @JvmStatic
        external fun setPrivatraRenderer(handle: Long, rendererEncoded: String)
        @JvmStatic
        external fun setVasFullscreen(handle: Long, fullscreen: Boolean)
        @JvmStatic
        external fun navigateToPinView(handle: Long)
        @JvmStatic
        external fun applicationDidEnterForeground(handle: Long)
        @JvmStatic
        external fun applicationWillEnterBackground(handle: Long)
        @JvmStatic
        external fun nfcOnboardingSuccessful(handle: Long)
        @JvmStatic
        external fun nfcOnboardingFailed(handle: Long)
        @JvmStatic
         external fun authorisationConfirmationRequest(handle: Long, request: String)
        @JvmStatic
        external fun authorizeAction(handle: Long, action: String)
        /**
         * Returns nothing; the authorisation status is passed in as an argument, so like every
         * external here it only informs the native side and any answer comes back through
         * send_native_event.
         */
        @JvmStatic
        external fun isActionAuthorized(handle: Long, authStatus: Boolean)
        /**
         * Shares its name with the instance dispose(); inside this class a call with a Long
         * argument resolves to this native function and a call without arguments to the instance
         * method, so the two are not interchangeable.
         */
        @JvmStatic
        external fun dispose(handle: Long)
        @JvmStatic
        external fun tokenBurned(handle: Long, message: String)
        @JvmStatic
        external fun nfcOnboardingCanceled(handle: Long)
        @JvmStatic
        external fun executeDeepLinkIfAny(handle: Long)
        @JvmStatic
        external fun setMerchantSuggestionDeepLink(handle: Long, deeplinkEncoded: String)
        @JvmStatic
        external fun setVasUrl(handle: Long, vasUrl: String)
        @JvmStatic
        external fun setCustomMerchantSuggestions(handle: Long, merchantSuggestionsEncoded: String)
        @JvmStatic
        external fun setCustomMerchantSuggestionTheme(handle: Long, merchantSuggestionThemeEncoded: String)
        @JvmStatic
        external fun executeUiAction(handle: Long, action: String)
        @JvmStatic
        external fun setPrivatraRendererCustomContent(handle: Long, customContent: String)
        @JvmStatic
        external fun setCustomLoadingProvider(handle: Long, customLoadingEncoded: String)
        @JvmStatic
        external fun setComponentLayoutPosition(handle: Long, componentLayoutPositionEncoded: String)
        @JvmStatic
        external fun setCustomLayoutProvider(handle: Long, customLayoutEncoded: String)
        @JvmStatic
        external fun setTutorial(handle: Long, tutorialEncoded: String)
        @JvmStatic
        external fun setTutorialVisibility(handle: Long, showTutorial: Boolean)
        @JvmStatic
        external fun setRemoteAiMerchantSuggestions(handle: Long, remoteAiMerchantSuggestions: String)
        @JvmStatic
        external fun requestSdkUnlockFromVas(handle: Long)
        @JvmStatic
        external fun requestCancelLocalPushNotification(handle: Long, cancelLocalPushNotificationEncoded: String)
        @JvmStatic
        external fun setLocalPushNotificationFromVas(handle: Long, localPushNotificationEncoded: String)
        @JvmStatic
        external fun initialiseVasPayment(handle: Long, payload: String)
        @JvmStatic
        external fun requestCanPay(handle: Long)
        @JvmStatic
        external fun resetPrivatraSuccessful(handle: Long, value: Boolean)
        @JvmStatic
        external fun resetPrivatraForSecurityReasonSuccessful(handle: Long, value: Boolean)
        @JvmStatic
        external fun setMerchantTokenState(handle: Long, value: String)
        @JvmStatic
        external fun didCancelNfcPayment(handle: Long)
        @JvmStatic
        external fun setSdkHostConfig(handle: Long, value: String)
        @JvmStatic
        external fun navigateToMerchantSuggestions(handle: Long)
        @JvmStatic
        external fun setNetworkConnectivityType(handle: Long, value: String)
        @JvmStatic
        external fun requestVasHostConfig(handle: Long)
        @JvmStatic
        external fun bottomsheetOpened(handle: Long, value: String) 
        @JvmStatic
        external fun bottomsheetClosed(handle: Long, value: String) 
        @JvmStatic
        external fun bottomsheetWillClose(handle: Long, value: String)
        @JvmStatic
        external fun paymentConfirmation(handle: Long, value: String) 
        /**
         * Any newly added native export needs a matching external here with the same name and
         * parameter types, or calling it throws UnsatisfiedLinkError.
         */
        @JvmStatic
        external fun setSdkUnlocked(handle: Long, value: Boolean) 
    }

    init {
        // Runs after the constructor properties are assigned, so if native code calls back
        // immediately the listeners given to the constructor are already in place. The native side
        // receives this before the constructor returns.
        this.bridge = createNativeJsBridge(this)
    }

    /**
     * Detaches only the Kotlin listeners; `bridge` keeps its value and the companion's externals
     * still accept it, so events sent afterwards are converted and logged but not delivered.
     */
    fun dispose() {
        eventListener = null
        webViewListener = null
    }

    // Called from native code
    fun send_native_event(eventType: Int, payload: String) {
        // Conversion happens before the listener check, so it runs even when no listener is
        // attached.
        val event = BridgeEvent.valueOf(eventType, payload)
        // Payload text is appended only when it is not blank; for example, type 5 with an empty
        // payload logs just the type and the event's simple class name.
        Timber.tag("NativeJsBridge").d("Bridge-Event received of type $eventType -> ${event.javaClass.simpleName} ${if(payload.isNotBlank()) "with payload $payload" else ""}")
        // The ?. skips delivery when the listener was cleared by dispose() or never set; the
        // bridge itself is passed first so one listener can serve several bridges.
        eventListener?.invoke(this, event)
    }

    // Called from native code
    fun send_webview_event(payload: String) {
        // Logs the payload every time, even when blank, unlike send_native_event which leaves
        // blank payloads out.
        Timber.tag("NativeJsBridge").d("WebView-Event received with payload $payload")
        // Passes the raw string without decoding; no BridgeEvent is built for webview traffic.
        webViewListener?.invoke(payload)
    }
}
