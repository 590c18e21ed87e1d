/*
 * Backs a value-added-services web view by exposing flows that the screen collects (location,
 * navigation requests, navigation-bar visibility, offline error, fullscreen, tracking events,
 * assertion results) and a callback object that the page's bridge calls. Most callback methods
 * launch a coroutine in viewModelScope that runs an action object or a coroutine method with this
 * model. The others write settings, toggle state or call NativeJsBridge synchronously.
 * Construction requests a location once unless the model was opened from the main VAS, then starts
 * collecting network connectivity and the fullscreen state.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.app.Application
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.business.models.BCUiNetworkError
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.features.webview.vas.dto.VasPaymentDataDto
import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.review.ReviewService
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.HapticFeedbackType
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.fromJsonToClass
import at.privatra.sdk.bluecodesdk.rust.extenstions.toHexColorStringWithoutAlpha
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.utils.tryOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class VasWebViewViewModel(
    private val application: Application,
    private val settingsRepository: SettingsRepository,
    internal val uiStateRepository: UiStateRepository,
    private val providerRepository: ProviderRepository,
    private val deviceService: DeviceService,
    internal val bridgeEventHandler: BridgeEventHandler,
    internal val bcWrapper: BCWrapper,
    private val reviewService: ReviewService,
    networkObserver: AppNetworkObserver,
    private val openedFromMainVas: Boolean,
    private val notificationRepository: NotificationRepository
) : ViewModel() {

    /**
     * One slot of extra buffer lets an emit complete while a subscriber is still handling the
     * previous location. Replay is zero, so a location emitted before anyone collects never
     * reaches a later collector.
     */
    val location = MutableSharedFlow<Location>(extraBufferCapacity = 1)
    /**
     * With no buffer, an emit here suspends until every current subscriber has taken the value.
     */
    val navRequest = MutableSharedFlow<NavigationRequest>()
    val isNavigationBarVisible = MutableStateFlow(true)
    /**
     * Set by the network observer in init and by onError for network errors, and read by
     * mainVasDidLoad. The observer also sets it back to false when the connection returns.
     */
    val webViewOfflineError = MutableStateFlow(false)
    val sendIsFullscreen = MutableSharedFlow<Boolean>()
    /**
     * map builds a cold flow, so each collector runs its own collection of the repository's
     * events, and each event is turned into JSON on the way.
     */
    val sendTrackingEvent: Flow<String> =
        notificationRepository.getEvent().map { it.toJson() }
    val sendVasAssertionResult = MutableSharedFlow<String?>()
    var overlayWebViewOptions: String? = null

    /**
     * Coroutines launched from these methods live in viewModelScope, so they are cancelled when
     * the view model is cleared.
     */
    val webViewCallback: VasWebViewCallback = object : VasWebViewCallback {
        // Inside the object expression, this is the callback, so the enclosing view model is
        // captured once for the action constructors and coroutine calls.
        private val model = this@VasWebViewViewModel

        override fun loadExternalBrowser(url: String) {
            viewModelScope.launch { LoadExternalBrowserAction(model, url)() }
        }

        override fun loadMailto(url: String) {
            viewModelScope.launch { LoadMailtoAction(model, url)() }
        }

        override fun loadPhone(url: String) {
            viewModelScope.launch { LoadPhoneAction(model, url)() }
        }

        override fun requestVasAssertion(payload: String) {
            viewModelScope.launch { model.requestVasAssertionCoroutine(payload) }
        }

        override fun setFullscreen(isFullscreen: Boolean) {
            viewModelScope.launch { model.setFullscreenCoroutine(isFullscreen) }
        }

        override fun isFullscreen() {
            viewModelScope.launch { SendIsFullscreenAction(model)() }
        }

        override fun share(url: String) {
            viewModelScope.launch { model.shareCoroutine(url) }
        }

        override fun getLoyaltyData(): String? {
            return settingsRepository.getLoyaltyData()
        }

        override fun getCanPay() {
            // Returns nothing to the page. The request is only handed to the main bridge.
            NativeJsBridge.requestCanPay(bridgeEventHandler.mainBridge.bridge)
        }

        // The payload is parsed into VasPaymentDataDto, converted to the bridge DTO and serialised
        // back to JSON for the native side.
        override fun onPayment(paymentData: String) {
            val paymentDataDto = paymentData.fromJsonToClass(VasPaymentDataDto::class.java)
            val token = paymentDataDto.token
            // A payload without a token is dropped without any error reaching the page.
            if (token != null) {
                NativeJsBridge.initialiseVasPayment(
                    bridgeEventHandler.mainBridge.bridge,
                    paymentDataDto.toDto().toJson()
                )
            }
        }

        override fun onOverlayWebView(
            url: String,
            title: String?,
            heightInPercent: Int,
            options: String?,
            miniAppId: String?
        ) {
            // The mini app id is stored before the overlay is opened, so it is already set when
            // the overlay is handled.
            miniAppId?.let { setMiniAppId(it) }
            // The overlay options string is passed along, and the sheet is shown asynchronously
            // after the mini app id has already been stored.
            viewModelScope.launch { model.showCustomUrlBottomSheet(url, title, options) }
        }

        override fun onRequestLocation() {
            // Passing true bypasses the location cache. When no location provider exists,
            // fetchLocation's exception reaches the caller, because nothing here catches it.
            fetchLocation(true)
        }

        override fun requestLocationPermission(success: () -> Unit, error: (error: BCUiError) -> Unit) {
            // With no location provider the safe call does nothing, so neither success nor error
            // is invoked.
            providerRepository.getLocationProvider()?.requestLocationPermission(
                { success() },
                { error(it) }
            )
        }

        override fun onLoad(url: String) {
            viewModelScope.launch { OpenBottomSheetOnLoadAction(model, url)() }
        }

        override fun onRequestVasHostConfig() {
            viewModelScope.launch { model.requestVasHostConfig() }
        }

        override fun onAllowResumeMiniApp(allowResume: Boolean) {
            settingsRepository.allowResumeMiniApp = allowResume
        }

        override fun requestOpenSettings() {
            viewModelScope.launch { model.requestOpenSettingsCoroutine() }
        }

        override fun requestSdkUnlock() {
            viewModelScope.launch { model.requestSdkUnlockCoroutine() }
        }

        override fun requestReview() {
            reviewService.requestReview()
        }

        override fun onError(errorType: BCUiError) {
            // Only network errors change state. Every other error type is ignored here.
            if (errorType is BCUiNetworkError) {
                webViewOfflineError.value = true
            }
        }

        override fun onClose() {
            viewModelScope.launch { CloseBottomSheetAction(model)() }
        }

        override fun onCardWorkflowResult(result: String) {
            // Runs on the calling thread without launching a coroutine, unlike most other
            // callbacks.
            CardOverlayWorkflowResultAction(model, result)()
        }

        override fun onRequestCurrentContractInfo() {
            viewModelScope.launch { model.requestCurrentContractInfo() }
        }

        override fun onRequestCancelLocalPushNotification(id: String) {
            viewModelScope.launch { model.cancelLocalPushNotification(id) }
        }

        override fun onSound(name: String) {
            // A failing sound is logged and not rethrown, so the bridge call still returns
            // normally.
            runCatching {
                deviceService.playSound(name)
            }
                .onFailure { Timber.e(it, "Could not play sound $name") }
        }

        override fun onVibrate(pattern: String?) {
            // valueOf throws for any name that is not a constant, including the empty string used
            // for a null pattern. When tryOrNull gives null, as it would for "foo" or null,
            // DEFAULT is used.
            val type = tryOrNull { HapticFeedbackType.valueOf(pattern.orEmpty()) }
            val hapticFeedbackType = type ?: HapticFeedbackType.DEFAULT
            deviceService.vibrate(hapticFeedbackType)
        }

        override fun onNavigateToMerchantSuggestions() {
            viewModelScope.launch { model.navigateToMerchantSuggestions() }
        }

        override fun onOnboarding() {
            viewModelScope.launch { model.showOnboardingBottomSheet() }
        }

        override fun onSetLocalPushNotification(id: String) {
            viewModelScope.launch { model.setLocalPushNotification(id) }
        }

        override fun setMiniAppId(id: String) {
            // Stored in settings, where onOverlayWebView relies on it being set before the overlay
            // opens.
            settingsRepository.miniAppId = id
        }

        override fun onSetContentDeepLink(url: String) {
            viewModelScope.launch { model.setContentDeepLink(url) }
        }

        override fun requestOpenQrcodeScanner() {
            viewModelScope.launch { model.requestOpenQrcodeScanner() }
        }

        override fun hideNavigationOfCurrentBottomSheet() {
            // The screen observes isNavigationBarVisible, and the show method below sets it back
            // to true.
            isNavigationBarVisible.value = false
        }

        override fun showNavigationOfCurrentBottomSheet() {
            isNavigationBarVisible.value = true
        }
    }

    init {
        // Runs before the collectors start. A location delivered before the screen collects is
        // lost, because the location flow has no replay.
        requestLocationForMainVas()
        viewModelScope.launch {
            // Runs for the lifetime of the view model. Each connectivity change overwrites
            // webViewOfflineError, including a true value set earlier by onError.
            networkObserver.isNetworkConnected.collect { isNetworkConnected ->
                webViewOfflineError.value = !isNetworkConnected
            }
        }
        viewModelScope.launch {
            // Mirrors every fullscreen change into sendIsFullscreen. isFullscreen() additionally
            // pushes the current value when asked.
            uiStateRepository.isVasFullscreen.collect(IsFullscreenCollector(this@VasWebViewViewModel))
        }
    }

    /**
     * Location errors are ignored. A success is emitted through a launched coroutine because emit
     * suspends and the provider callback cannot. forceRefresh true turns off the provider cache. A
     * missing provider throws an Exception.
     */
    fun fetchLocation(forceRefresh: Boolean) {
        providerRepository
            .getLocationProvider()
            ?.getLocation(
                onSuccess = { location -> viewModelScope.launch { this@VasWebViewViewModel.location.emit(location) } },
                onError = { },
                useCache = !forceRefresh
            )
            ?: throw Exception("Location provider provider not set!")
    }

    /**
     * Recomputed on every read. forceDarkMode wins over appSupportsDarkMode, and null counts as
     * false. For example, forceDarkMode null with appSupportsDarkMode true picks the default
     * background, and both null pick the light one.
     */
    val bottomSheetBackgroundColor: String get() {
        val color =
            if (settingsRepository.config.forceDarkMode == true) {
                ContextCompat.getColor(
                    application,
                    R.color.privatra_bottomsheet_default_background_dark
                )
            } else if (settingsRepository.config.appSupportsDarkMode == true) {
                ContextCompat.getColor(application, R.color.privatra_bottomsheet_default_background)
            } else {
                ContextCompat.getColor(
                    application,
                    R.color.privatra_bottomsheet_default_background_light
                )
            }
        // The resolved color int is formatted as a hex string without its alpha component for use
        // by the web page.
        return color.toHexColorStringWithoutAlpha(true)
    }

    fun getHasSuggestionsEnabled() = bcWrapper.hasSuggestionsEnabled

    fun isVasFullscreenEnabled() = bcWrapper.isVasFullscreenEnabled()

    fun getUserAgent() = settingsRepository.getUserAgent()

    fun getHasOfflineCards() = bcWrapper.hasOfflineCards

    fun mainVasDidLoad() {
        // The page is told it mounted only when the model was not opened from the main VAS and no
        // offline error is set, so an offline load never sends vasDidMount.
        if (!openedFromMainVas && !webViewOfflineError.value) {
            NativeJsBridge.vasDidMount(bridgeEventHandler.mainBridge.bridge)
        }
    }

    fun requestLocationForMainVas() {
        try {
            // Location is fetched only for instances where openedFromMainVas is false. A missing
            // location provider makes fetchLocation throw, and that exception is swallowed here so
            // construction of the view model never fails because of it.
            if (!openedFromMainVas) {
                fetchLocation(false)
            }
        } catch (_: Exception) {
        }
    }

}
