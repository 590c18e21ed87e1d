/*
 * Implements the public UI SDK facade by forwarding each call to Koin-injected repositories, the
 * token manager or the native JS bridge. Setup runs through createInstance, which builds the
 * object and then calls initialize. That stores the config, starts the bridge and the token
 * manager, launches telemetry on the IO scope and applies dark mode. Most setters only write into
 * the settings, user, provider or renderer repositories, while bridge actions look up the main
 * bridge on every call and log an error when it is absent. Callback-based token manager calls
 * become suspend functions through awaitCallback, and the merchant transaction flow chains them
 * with a deep link and status polling.
 */
package at.privatra.sdk.bluecodesdk.business

import android.app.Application
import android.content.Context
import android.content.Intent
import at.privatra.sdk.bluecodesdk.business.extensions.CustomTheme
import at.privatra.sdk.bluecodesdk.business.extensions.DarkMode
import at.privatra.sdk.bluecodesdk.business.extensions.DeepLink
import at.privatra.sdk.bluecodesdk.business.extensions.handleDeepLink
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.models.BCUiAction
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiCustomTheme
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEnvironment
import at.privatra.sdk.bluecodesdk.public_.models.toTokenEnvironment
import at.privatra.sdk.bluecodesdk.public_.models.BCUiPinHandlingMode
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRemotePushNotification
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderLayoutType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRendererCustomContentType
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomLayoutProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomNfcProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomOnboardingProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLoadingViewProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLocationProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiSettingsProvider
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.TelemetryRequestDto
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.EnterPinUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.LockUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.SetupPinUseCase
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.utils.coroutines.awaitCallback
import at.privatra.sdk.token.BCCustomLegalProvider
import at.privatra.sdk.token.BCMerchantTransactionStatus
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.injection.BCTokenDependencyProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import timber.log.Timber
import java.util.LinkedHashMap

/**
 *
 * Implementation of the [BCUiSdk].
 *
 */
class BCUiSdkImpl : BCUiSdk(), KoinComponent {

    companion object {

        /**
         * Creates a new instance of the [BCUiSdk].
         */
        @Throws(BCTokenException::class)
        fun createInstance(context: Application, config: BCUiConfig, sdkCustomLegalProvider: BCCustomLegalProvider?): BCUiSdk {
            // Construction and initialization happen together, so if initialize throws a
            // BCTokenException it reaches the caller and no instance is returned.
            val instance = BCUiSdkImpl()
            instance.initialize(context, config, sdkCustomLegalProvider)
            return instance
        }
    }

    /**
     * Each delegate resolves its dependency from Koin on first access, not at construction, so
     * Koin must already be running before any member that touches these fields is called.
     */
    private val settingsLazy by inject<SettingsRepository>()
    private val userLazy by inject<UserRepository>()
    private val providerLazy by inject<ProviderRepository>()
    private val rendererLazy by inject<RendererRepository>()
    /**
     * These two are internal rather than private, so code in the same module that holds this
     * instance can use the token manager and wrapper directly.
     */
    internal val tokenManagerLazy by inject<BCTokenManager>()

    /**
     * The two scopes are told apart only by their qualifier names: IO runs network and telemetry
     * work, and Main runs the deep link in initialiseMerchantTransaction.
     */
    private val ioScopeLazy by inject<CoroutineScope>(named("IO"))
    private val mainScopeLazy by inject<CoroutineScope>(named("Main"))

    private val contextLazy by inject<Context>()
    internal val wrapperLazy by inject<BCWrapper>()

    /**
     * Use cases further down are fetched through this resolver on every call instead of being kept
     * in fields.
     */
    override fun getKoin() = super.getKoin()

    @Throws(BCTokenException::class)
    fun initialize(context: Application, config: BCUiConfig, sdkCustomLegalProvider: BCCustomLegalProvider?) {
        // Make sure NativeJsBridge is initialized.
        NativeJsBridge.initialize()

        // Init settings first and launch init of token with config
        settingsLazy.config = config

        val sdkEnvironment = config.sdkEnvironment
        val domain = config.domain
        val appSupportsDarkMode = config.appSupportsDarkMode
        val forceDarkMode = config.forceDarkMode

        // A custom endpoint from the debug config is only used on staging for the Privatra host
        val sdkHost = if (sdkEnvironment == BCUiEnvironment.STAGING && config.sdkHost == "PRIVATRA") {
            // For example, STAGING with host "PRIVATRA" passes the debug config's "customEndpoint"
            // entry, which is null if there is no debug config, while every other environment or
            // host passes null.
            devDebugConfig?.get("customEndpoint")
        } else {
            null
        }

        // The token manager is initialized here through the token dependency provider, and later
        // members reach it again through tokenManagerLazy.
        BCTokenDependencyProvider.getTokenManager().apply {
            init(
                context,
                sdkEnvironment.toTokenEnvironment(),
                object : BCTokenManager.BCTokenResetCallback {
                    // These reset callbacks have empty bodies, so errors and resets reported
                    // through this callback have no effect in this class.
                    override fun onError(error: BCTokenException) {}
                    override fun onResetInvalidKeystore() {}
                    override fun onReset(resetDeregisteredCards: Boolean) {}
                },
                null,
                domain,
                sdkHost,
                appSupportsDarkMode,
                forceDarkMode
            )

            // The legal provider is set after init and receives the raw host string from the
            // config, which may be null.
            setCustomLegalProvider(sdkCustomLegalProvider, config.sdkHost)
        }

        // Telemetry runs fire-and-forget: initialize returns without waiting for it, and a failure
        // inside it never reaches the caller.
        ioScopeLazy.launch { InitializeSdkTelemetryCoroutine(this@BCUiSdkImpl)() }
        DarkMode.INSTANCE.execute()
    }

    /**
     * Only the exact SDK_REGISTERED state counts as registered; every other state returns false.
     */
    override fun isSdkRegistered(): Boolean =
        tokenManagerLazy.state == BCSdkState.SDK_REGISTERED

    override fun isSdkUnlocked(): Boolean =
        tokenManagerLazy.isUnlocked

    /**
     * awaitCallback suspends the caller until the token manager answers through the callback.
     */
    override suspend fun requestCardRequestToken(): String =
        awaitCallback { callback -> tokenManagerLazy.requestCardRequestToken(callback) }

    override suspend fun requestLoyaltyClaimToken(): String =
        awaitCallback { callback -> tokenManagerLazy.requestLoyaltyClaimToken(callback) }

    /**
     * With no sdkHost configured, this returns false without asking the token manager at all.
     */
    override suspend fun hasOnboardedCards() =
        settingsLazy.config.sdkHost?.let {
            awaitCallback { callback -> tokenManagerLazy.hasCardsOnboarded(it, callback) }
        } ?: false

    private suspend fun requestMerchantTransaction(url: String,
                                                   body: LinkedHashMap<String, Any>): Triple<String, String, String?> {
        // A missing host is sent as an empty string rather than rejecting the request.
        val host = settingsLazy.config.sdkHost ?: ""
        val registered = awaitCallback { callback ->
            tokenManagerLazy.requestMerchantTransaction(url, body, host, callback)
        }
        // The caller destructures this triple as correlationId, code and approvalCode, so the
        // transaction id becomes the id used for status polling.
        return Triple(registered.transactionId, registered.checkinCode, registered.acquirerAuthorizationId)
    }

    private suspend fun requestMerchantTransactionStatus(url: String,
                                                         correlationId: String): BCMerchantTransactionStatus {
        val host = settingsLazy.config.sdkHost ?: ""
        return awaitCallback { callback ->
            tokenManagerLazy.requestMerchantTransactionStatus(url, correlationId, host, callback)
        }
    }

    /**
     * Returns the IO-scope Deferred. onRegistered, onUpdate and onError are called from that
     * coroutine, not on the main scope, so callers must switch threads themselves for UI work.
     */
    override fun initialiseMerchantTransaction(appScheme: String,
                                      url: String,
                                      body: LinkedHashMap<String, Any>,
                                      onRegistered: () -> Unit,
                                      onUpdate: (status: BCMerchantTransactionStatus,
                                                  code:String?) -> Unit,
                                      onError: (e: Exception) -> Unit): Deferred<Unit> {
        return ioScopeLazy.async {
            try {
                val (correlationId, code, approvalCode) = requestMerchantTransaction(url, body)

                // The deep link runs on the main scope and is awaited, so onRegistered fires only
                // after the payment app has been asked to open.
                mainScopeLazy.async {
                    DeepLink.from("$appScheme://payment-request?code=$code").executeDeepLink()
                }.await()
                onRegistered()

                // The loop has no attempt limit. It ends only on APPROVED, FAILED or an exception,
                // so a transaction that stays PENDING keeps being polled.
                var state = requestMerchantTransactionStatus(url, correlationId)
                loop@while (true) {
                    when(state) {
                        BCMerchantTransactionStatus.APPROVED -> {
                            // Only APPROVED passes the acquirer authorization id; FAILED and
                            // PENDING always report a null code.
                            onUpdate(BCMerchantTransactionStatus.APPROVED, approvalCode)
                            break@loop
                        }
                        BCMerchantTransactionStatus.FAILED -> {
                            onUpdate(BCMerchantTransactionStatus.FAILED, null)
                            break@loop
                        }
                        // Example: PENDING, PENDING, APPROVED gives three onUpdate calls and two
                        // 3-second waits, about 6 seconds in total, before the loop ends.
                        BCMerchantTransactionStatus.PENDING -> {
                            onUpdate(BCMerchantTransactionStatus.PENDING, null)

                            // Only poll if the state is pending
                            // Wait for 3s after the onUpdate callback, then get the new transaction state
                            delay(3 * 1_000)

                            state = requestMerchantTransactionStatus(url, correlationId)
                        }
                    }
                }
            } catch (ex: Exception) {
                // Errors from the requests, the deep link or the callbacks themselves all end up
                // here, and the Deferred then completes normally instead of failing.
                onError(ex)
            }
        }
    }

    /**
     * Any exception while reading the id is turned into null, so null means either no id or a
     * failed read.
     */
    override fun privatraId(): String? {
        return try {
            tokenManagerLazy.privaTraID
        } catch (ex: Exception) {
            null
        }
    }

    override fun reset() {
        // Telemetry is launched without being awaited, and the reset below starts at once, so the
        // telemetry request and the teardown have no fixed order.
        ioScopeLazy.launch {
            wrapperLazy.sendTelemetryRequest(
                TelemetryRequestDto(
                    "willResetPrivatra",
                    null,
                    "sdk",
                    wrapperLazy.sdkHostConfig.platform,
                    wrapperLazy.sdkHostConfig.sdkVersion
                )
            )
        }

        // teardown Privatra
        tokenManagerLazy.reset()
    }

    override fun setFirebaseToken(firebaseToken: String?) {
        tokenManagerLazy.setFirebaseToken(firebaseToken)
    }

    override fun setDevDebugUrl(url: String?) {
        settingsLazy.devDebugUrl = url
    }

    override fun setCustomQueryParams(value: String) {
        settingsLazy.customQueryParams = value
    }

    /**
     * The scheme is wrapped as a deep link and executed right away, not stored for later.
     */
    override fun setUrlScheme(value: String?) {
        DeepLink.from(value).executeDeepLink()
    }

    /**
     * Both handlers return whether the deep link extension dealt with the input, so false tells
     * the host app to handle it itself.
     */
    override fun handleDeepLinkIfNeeded(deepLink: String): Boolean =
        deepLink.handleDeepLink()

    override fun handleNotificationDeepLinkIfAny(intent: Intent): Boolean =
        intent.handleDeepLink()

    override fun setUseBiometrics(value: Boolean) {
        userLazy.useBiometrics = value
    }

    override fun setVibrate(value: Boolean) {
        userLazy.canVibrate = value
    }

    override fun setPlaySound(value: Boolean) {
        userLazy.canPlaySound = value
    }

    /**
     * The main bridge may be null here; it is passed on as it is, and the lock use case decides
     * what to do without one.
     */
    override suspend fun lock() =
        getKoin().get<LockUseCase>().invoke(DependencyProvider.bridgeEventHandler.getMainBridgeOrNull())

    override fun executeUiAction(action: BCUiAction) {
        // The bridge is read on every call, so an action sent before the bridge exists is logged
        // and dropped, not queued.
        val bridge = DependencyProvider.bridgeEventHandler.getMainBridgeOrNull()
        if (bridge != null) {
            NativeJsBridge.executeUiAction(bridge.bridge, action.toJson())
        } else {
            Timber.e("Failed to execute ui action as bridge is not ready yet.")
        }
    }

    override fun setPinHandlingMode(pinHandlingMode: BCUiPinHandlingMode) {
        userLazy.pinHandlingMode = pinHandlingMode
    }

    /**
     * A null old PIN is sent as an empty string.
     */
    override suspend fun setupPin(oldPin: String?) =
        getKoin().get<SetupPinUseCase>().invoke(DependencyProvider.bridgeEventHandler.getMainBridgeOrNull(), oldPin.orEmpty(), false)

    override suspend fun unlock(pin: String?) : Boolean {
        val bridgeEventHandler = DependencyProvider.bridgeEventHandler
        // PinViewDidMount is sent to the bridge first, when one exists, so the PIN view is marked
        // mounted before the PIN is entered. Without a bridge the event is skipped, but the use
        // case still runs.
        bridgeEventHandler.getMainBridgeOrNull()?.let {
            bridgeEventHandler.handleEvent(it, BridgeEvent.PinViewDidMount)
        }
        return getKoin().get<EnterPinUseCase>().invoke(
            DependencyProvider.bridgeEventHandler.getMainBridgeOrNull(),
            pin.orEmpty(),
        )
    }

    override fun navigateToMerchantSuggestions() {
        val bridge = DependencyProvider.bridgeEventHandler.getMainBridgeOrNull()
        if (bridge != null) {
            NativeJsBridge.navigateToMerchantSuggestions(bridge.bridge)
        } else {
            Timber.e("Failed to navigate to merchant suggestions as bridge is not ready yet.")
        }
    }

    override fun setRenderType(type: BCUiRenderType, mode: BCUiRenderLayoutType?) {
        rendererLazy.setRenderType(type, mode)
    }

    override fun setOpenSettingsOnUnlock(value: Boolean) {
        // This changes the shared config object in the settings repository, so code reading that
        // config later sees the new value.
        settingsLazy.config.openSettingsOnUnlock = value
    }

    override fun openSettings() {
        val bridge = DependencyProvider.bridgeEventHandler.getMainBridgeOrNull()
        if (bridge != null) {
            NativeJsBridge.requestOpenSettings(bridge.bridge)
        } else {
            Timber.e("Failed to open settings, because bridge is not ready yet.")
        }
    }

    override fun setRemotePushNotification(notification: BCUiRemotePushNotification?) {
       // The notification, which may be null, is turned into a deep link and executed at once.
       DeepLink.from(notification).executeDeepLink()
    }

    override fun setRendererTabConfig(enableClassicTab: Boolean, enableSuggestionTab: Boolean) {
        // Both flags are always written together, so each call replaces the previous tab setup
        // completely.
        rendererLazy.isClassicTabEnabled = enableClassicTab
        rendererLazy.isSuggestionTabEnabled = enableSuggestionTab
    }

    override fun setSdkHost(sdkHost: String) {
        settingsLazy.config.sdkHost = sdkHost
    }

    override fun setCustomMerchantSuggestionsJSON(json: String?) {
        settingsLazy.config.customMerchantSuggestionsJSON = json
    }

    override fun setMerchantSuggestionSchemeJSON(json: String?) {
        // A null JSON does nothing and keeps any value already stored.
        if (json != null) {
            val bridgeInstance = DependencyProvider.bridgeEventHandler.getMainBridgeOrNull()

            if (bridgeInstance != null) {
                // With a live bridge the JSON goes straight to it and is not saved in the config.
                // Without one it is saved in the config, where later code can read it once the
                // bridge is up.
                NativeJsBridge.setMerchantSuggestionDeepLink(bridgeInstance.bridge, json)
            } else {
                settingsLazy.config.merchantSuggestionSchemeJSON = json
            }
        }
    }

    override fun setMerchantSuggestionThemeJSON(json: String?) {
        settingsLazy.config.merchantSuggestionThemeJSON = json
    }

    override fun setCustomTheme(theme: BCUiCustomTheme?) {
        // Theme and dark mode are set and applied in one step by their extensions, not held in a
        // repository.
        CustomTheme.setAndExecute(theme)
    }

    override fun setDarkModeEnabled(value: Boolean) {
        DarkMode.INSTANCE.setAndExecute(value)
    }

    override fun setSettingsProvider(settingsProvider: BCUiSettingsProvider) {
        providerLazy.setSettingsProvider(settingsProvider)
    }

    override fun setLoadingViewProvider(loadingViewProvider: BCUiLoadingViewProvider) {
        providerLazy.setLoadingViewProvider(loadingViewProvider)
    }

    override fun setLocationProvider(locationProvider: BCUiLocationProvider) {
        providerLazy.setLocationProvider(locationProvider)
    }

    override fun setCustomNfcProvider(customNfcProvider: BCUiCustomNfcProvider?) {
        // The provider is accepted only for the PRIVATRA host. For any other host the call does
        // nothing, and an earlier provider stays set.
        if (settingsLazy.config.sdkHost == "PRIVATRA") {
            // For example, host "PRIVATRA" with a null provider replaces the stored provider with
            // null.
            providerLazy.setCustomNfcProvider(customNfcProvider)
        }
    }

    override fun setCustomLayoutProvider(customLayoutProvider: BCUiCustomLayoutProvider?) {
        providerLazy.setCustomLayoutProvider(customLayoutProvider)
    }

    override fun setCustomOnboardingProvider(customOnboardingProvider: BCUiCustomOnboardingProvider) {
        providerLazy.setCustomOnboardingProvider(customOnboardingProvider)
    }

    override fun setRendererCustomContent(
        customContentType: BCUiRendererCustomContentType,
        content: String,
    ) {
        // The content is stored by its type, so the renderer repository decides whether a second
        // call for the same type replaces the first.
        rendererLazy.setRendererCustomContent(customContentType, content)
    }
}
