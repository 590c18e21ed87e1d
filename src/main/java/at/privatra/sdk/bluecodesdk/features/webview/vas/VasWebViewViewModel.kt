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
    private val uiStateRepository: UiStateRepository,
    private val providerRepository: ProviderRepository,
    private val deviceService: DeviceService,
    internal val bridgeEventHandler: BridgeEventHandler,
    internal val bcWrapper: BCWrapper,
    reviewService: ReviewService,
    networkObserver: AppNetworkObserver,
    private val isMainVas: Boolean,
    private val notificationRepository: NotificationRepository
) : ViewModel() {

    /**
     * The extra buffer slot lets one location be emitted without suspending on a slow collector.
     * There is no replay, so a fix emitted before anyone collects is lost.
     */
    private val locationFlow = MutableSharedFlow<Location>(extraBufferCapacity = 1)
    /**
     * No replay and no buffer: emit suspends until every current subscriber takes the request, and
     * requests emitted with no subscriber are dropped.
     */
    private val navRequestFlow = MutableSharedFlow<NavigationRequest>()
    private val navigationBarVisibleState = MutableStateFlow(true)
    private val webViewOfflineErrorState = MutableStateFlow(false)
    private val fullscreenEvents = MutableSharedFlow<Boolean>()
    /**
     * Cold mapping: each collector runs its own toJson conversion of notification events.
     */
    private val trackingEvents: Flow<String> =
        notificationRepository.getEvent().map { it.toJson() }
    private val vasAssertionResults = MutableSharedFlow<String>()
    var overlayWebViewOptions: String? = null

    val webViewCallback: VasWebViewCallback = object : VasWebViewCallback {

        override fun loadExternalBrowser(url: String) {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.ExternalBrowser(url))
            }
        }

        override fun loadMailto(url: String) {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.Mailto(url))
            }
        }

        override fun loadPhone(url: String) {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.Phone(url))
            }
        }

        override fun requestVasAssertion(payload: String) {
            viewModelScope.launch {
                vasAssertionResults.emit(bcWrapper.requestVasAssertion(payload))
            }
        }

        override fun setFullscreen(isLoading: Boolean) {
            viewModelScope.launch {
                uiStateRepository.setVasFullscreen(isLoading)
            }
        }

        override fun isFullscreen() {
            viewModelScope.launch {
                fullscreenEvents.emit(uiStateRepository.isVasFullscreen().first())
            }
        }

        override fun share(url: String) {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.Share(url))
            }
        }

        override fun getLoyaltyData(): String {
            return settingsRepository.getLoyaltyData()
        }

        override fun getCanPay() {
            // The result is not returned here; it is delivered through the main bridge.
            NativeJsBridge.requestCanPay(bridgeEventHandler.mainBridge.bridge)
        }

        override fun onPayment(paymentData: String) {
            val paymentDataDto = paymentData.fromJsonToClass(VasPaymentDataDto::class.java)
            val token = paymentDataDto.token
            // Payments without a token are silently ignored; the host is never told.
            if (token != null) {
                NativeJsBridge.initialiseVasPayment(
                    bridgeEventHandler.mainBridge.bridge,
                    paymentDataDto.toDto().toJson()
                )
            }
        }

        override fun onOverlayWebView(
            url: String,
            contentDeepLink: String?,
            nonVasBrowsing: Int,
            optionsString: String?,
            miniAppId: String?
        ) {
            // The mini app id is stored before the overlay navigation is emitted, so it is already
            // set when the overlay is handled.
            miniAppId?.let { setMiniAppId(it) }
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.OverlayWebView(url))
            }
        }

        override fun onRequestLocation() {
            // Unlike the init path, a missing provider here throws to the caller.
            fetchLocation(true)
        }

        override fun requestLocationPermission(success: () -> Unit, error: (error: BCUiError) -> Unit) {
            // With no location provider, neither success nor error is invoked.
            providerRepository.getLocationProvider()?.requestLocationPermission(
                { success() },
                { error(it) }
            )
        }

        override fun onLoad(appId: String) {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.OpenBottomSheet(appId))
            }
        }

        override fun onRequestVasHostConfig() {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.VasHostConfig)
            }
        }

        override fun onAllowResumeMiniApp(allow: Boolean) {
            settingsRepository.allowResumeMiniApp = allow
        }

        override fun requestOpenSettings() {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.Settings)
            }
        }

        override fun requestSdkUnlock() {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.SdkUnlock)
            }
        }

        override fun requestReview() {
            reviewService.requestReview()
        }

        override fun onError(errorType: BCUiError) {
            // Only network errors set the offline flag. The network observer in init clears it
            // again once connectivity returns.
            if (errorType is BCUiNetworkError) {
                webViewOfflineErrorState.value = true
            }
        }

        override fun onClose() {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.Close)
            }
        }

        override fun onCardWorkflowResult(cardOverlayWorkflowResultString: String) {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.CardWorkflowResult(cardOverlayWorkflowResultString))
            }
        }

        override fun onRequestCurrentContractInfo() {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.CurrentContractInfo)
            }
        }

        override fun onRequestCancelLocalPushNotification(cancelLocalPushNotification: String) {
            viewModelScope.launch {
                notificationRepository.cancelLocalPushNotification(cancelLocalPushNotification)
            }
        }

        override fun onSound(soundFileName: String) {
            // Playback failures are logged and never reach the web view.
            runCatching {
                deviceService.playSound(soundFileName)
            }
                .onFailure { Timber.e(it, "Could not play sound $soundFileName") }
        }

        override fun onVibrate(hapticType: String?) {
            // A null or unrecognised haptic name makes valueOf throw, which tryOrNull turns into
            // null, so the vibration falls back to DEFAULT.
            val type = tryOrNull { HapticFeedbackType.valueOf(hapticType.orEmpty()) }
            val hapticFeedbackType = type ?: HapticFeedbackType.DEFAULT
            deviceService.vibrate(hapticFeedbackType)
        }

        override fun onNavigateToMerchantSuggestions() {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.MerchantSuggestions)
            }
        }

        override fun onOnboarding() {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.Onboarding)
            }
        }

        override fun onSetLocalPushNotification(localPushNotification: String) {
            viewModelScope.launch {
                notificationRepository.setLocalPushNotification(localPushNotification)
            }
        }

        override fun setMiniAppId(miniAppId: String) {
            settingsRepository.miniAppId = miniAppId
        }

        override fun onSetContentDeepLink(deepLinkUrl: String) {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.ContentDeepLink(deepLinkUrl))
            }
        }

        override fun requestOpenQrcodeScanner() {
            viewModelScope.launch {
                navRequestFlow.emit(NavigationRequest.QrcodeScanner)
            }
        }

        override fun hideNavigationOfCurrentBottomSheet() {
            navigationBarVisibleState.value = false
        }

        override fun showNavigationOfCurrentBottomSheet() {
            navigationBarVisibleState.value = true
        }
    }

    /**
     * Initializers run in declaration order, so webViewCallback and all flows exist before this
     * block uses them.
     */
    init {
        requestLocationForMainVas()
        viewModelScope.launch {
            networkObserver.isNetworkConnected().collect { isNetworkConnected ->
                webViewOfflineErrorState.value = !isNetworkConnected
            }
        }
        viewModelScope.launch {
            // Mirrors every fullscreen change into fullscreenEvents. isFullscreen() additionally
            // pushes the current value when asked.
            uiStateRepository.isVasFullscreen().collect {
                fullscreenEvents.emit(it)
            }
        }
    }

    fun fetchLocation(forceRefresh: Boolean) {
        providerRepository
            .getLocationProvider()
            ?.getLocation(
                success = { location -> viewModelScope.launch { locationFlow.emit(location) } },
                error = { },
                forceRefresh = forceRefresh
            )
            ?: throw Exception("Location provider provider not set!")
    }

    fun getBottomSheetBackgroundColor(): String {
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
        return color.toHexColorStringWithoutAlpha(true)
    }

    fun getHasSuggestionsEnabled() = bcWrapper.hasSuggestionsEnabled

    fun isVasFullscreenEnabled() = bcWrapper.isVasFullscreenEnabled()

    fun getUserAgent() = settingsRepository.getUserAgent()

    fun getHasOfflineCards() = bcWrapper.hasOfflineCards

    fun mainVasDidLoad() {
        // vasDidMount is sent only when this instance is not the main VAS and no offline error is
        // currently flagged. While offline it is skipped, and nothing here resends it later.
        if (!isMainVas && !webViewOfflineErrorState.value) {
            NativeJsBridge.vasDidMount(bridgeEventHandler.mainBridge.bridge)
        }
    }

    fun requestLocationForMainVas() {
        try {
            // Location is fetched only for instances where isMainVas is false. A missing location
            // provider makes fetchLocation throw, and that exception is swallowed here so
            // construction of the view model never fails because of it.
            if (!isMainVas) {
                fetchLocation(false)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * These getters return the mutable flows themselves, so callers can emit into them as well as
     * collect.
     */
    fun getLocation(): MutableSharedFlow<Location> = locationFlow

    fun getNavRequest(): MutableSharedFlow<NavigationRequest> = navRequestFlow

    fun getSendTrackingEvent(): Flow<String> = trackingEvents

    fun getSendVasAssertionResult(): MutableSharedFlow<String> = vasAssertionResults

    fun getWebViewOfflineError(): MutableStateFlow<Boolean> = webViewOfflineErrorState

    fun getSendIsFullscreen(): MutableSharedFlow<Boolean> = fullscreenEvents

    fun isNavigationBarVisible(): MutableStateFlow<Boolean> = navigationBarVisibleState
}
