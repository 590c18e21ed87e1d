/*
 * Connects an onboarding web page to native code: the page calls into webViewCallback, and each
 * callback either writes a setting, forwards a JSON payload to the main native bridge, or emits
 * onto a shared flow that the UI collects. Creating the view model fails unless the SDK config has
 * an appScheme. Most callbacks run in viewModelScope, so their work is cancelled when the view
 * model is cleared. The flows are created with no replay, so a value emitted while nothing is
 * collecting is lost rather than delivered later.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.ExternalBrowserRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.MailtoRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.PhoneRequest
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CardOverlayWorkflowDto
import at.privatra.sdk.bluecodesdk.rust.dtos.OpenOnboardingRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.RemotePushNotificationDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toRemotePushNotificationDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.extenstions.tryFromJsonToClass
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class OnboardingWebViewViewModel constructor(
    private val settingsRepository: SettingsRepository,
    uiStateRepository: UiStateRepository,
    private val providerRepository: ProviderRepository,
    private val bridgeEventHandler: BridgeEventHandler
) : ViewModel() {

    
    /**
     * Carries external browser, mailto and phone requests out to the UI, which decides how to open
     * each URL.
     */
    val navRequest = MutableSharedFlow<NavigationRequest>()

    
    /**
     * Carries the custom onboarding provider's encrypted prefill data to the page, or null when
     * there is none.
     */
    val sendEncryptedOnboardingPrefillData = MutableSharedFlow<String?>()
    var isProgressBarEnabled: Boolean = true

    
    fun getUserAgent(): String = settingsRepository.getUserAgent()

    /**
     * The check runs during construction, so a missing appScheme surfaces immediately as an
     * IllegalStateException instead of failing later inside the web flow.
     */
    init {
        if(settingsRepository.config.appScheme == null) {
            throw IllegalStateException("Missing Privatra UI-Web SDK config parameter 'appScheme'. Please set config in BCUiWebSDK.initialize().")
        }
    }

    
    val webViewCallback = object : OnboardingWebViewCallback {
        override fun onOnboardingTrackingEvent(event: String) {
            viewModelScope.launch {
                NativeJsBridge.setOnboardingTrackingEvent(
                    bridgeEventHandler.mainBridge.bridge,
                    event
                )
            }
        }

        override fun onAllowResumeOnboarding(allowResumeOnboarding: Boolean) {
            settingsRepository.allowResumeOnboarding = allowResumeOnboarding
        }

        // If the string does not parse into CardOverlayWorkflowDto, the result is null and nothing
        // reaches the bridge. A parsed result is serialized again, so the bridge gets the DTO's
        // own JSON form rather than the raw input.
        override fun onCardWorkflowResult(cardWorkflowResult: String) {
            viewModelScope.launch {
                val result: CardOverlayWorkflowDto? = cardWorkflowResult.tryFromJsonToClass(CardOverlayWorkflowDto::class.java)

                result?.let {
                    NativeJsBridge.setCardOverlayWorkflowResult(
                        bridgeEventHandler.mainBridge.bridge,
                        result.toJson()
                    )
                }
            }
        }

        // Each page request triggers one emission, and emit suspends until every active collector
        // has taken the value.
        override fun onRequestEncryptedOnboardingPrefillData() {
            viewModelScope.launch {
                // Emits null as well when no custom onboarding provider is set
                val encryptedPrefillData = providerRepository.getCustomOnboardingProvider()?.encryptedPrefillData
                sendEncryptedOnboardingPrefillData.emit(encryptedPrefillData)
            }
        }

        // When no location provider is set, neither success nor error is called, so the page gets
        // no answer at all.
        override fun requestLocationPermission(success: () -> Unit, error: (BCUiError) -> Unit) {
            providerRepository.locationProvider?.requestLocationPermission({ success() }, { error(it) })
        }

        override fun onError(errorType: BCUiError) {
            // Intentionally ignored.
        }

        // Closing goes through the shared UiStateRepository action flow rather than this view
        // model's flows, so whichever component hosts the bottom sheet performs the dismissal.
        override fun onClose() {
            viewModelScope.launch {
                uiStateRepository.uiAction.emit(UiAction.OnCloseBottomSheet)
            }
        }

        // The onboarding request is turned into a remote push notification DTO and handed to the
        // main bridge, so it travels the same path as a received push.
        override fun onRequestOpenOnboarding(openOnboardingDto: String) {
            viewModelScope.launch {
                val openOnboardingRequest = OpenOnboardingRequestDto().fromJson(openOnboardingDto)
                val pushNotificationDto = openOnboardingRequest.toRemotePushNotificationDto()
                NativeJsBridge.didReceiveRemotePushNotification(
                    bridgeEventHandler.mainBridge.bridge,
                    pushNotificationDto.toJson()
                )
            }
        }

        // Opening bank account settings reuses the push notification path, with a fixed
        // notification built by createToSettingsBankAccounts.
        override fun onRequestOpenBankAccountSettings() {
            viewModelScope.launch {
                val pushNotificationDto = RemotePushNotificationDto.createToSettingsBankAccounts()
                NativeJsBridge.didReceiveRemotePushNotification(
                    bridgeEventHandler.mainBridge.bridge,
                    pushNotificationDto.toJson()
                )
            }
        }

        // This method and the two after it only wrap the URL in its request type and emit it on
        // navRequest.
        override fun loadExternalBrowser(url: String) {
            viewModelScope.launch {
                navRequest.emit(ExternalBrowserRequest(url))
            }
        }

        override fun loadMailto(url: String) {
            viewModelScope.launch {
                navRequest.emit(MailtoRequest(url))
            }
        }

        override fun loadPhone(url: String) {
            viewModelScope.launch {
                navRequest.emit(PhoneRequest(url))
            }
        }
    }
}
