/*
 * Backs the Alipay web view by supplying its user agent, exposing navigation requests as a shared
 * flow, and providing the callback that the web view calls. Most callback methods launch a
 * coroutine in viewModelScope, so they return at once, and their work is cancelled when the
 * ViewModel is cleared. Payment codes go to the native bridge, close emits a UI action, and phone,
 * mailto and external links become NavigationRequest values on navRequest.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.ExternalBrowserRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.MailtoRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.PhoneRequest
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AlipayWebViewViewModel(
    private val settingsRepository: SettingsRepository,
    private val uiStateRepository: UiStateRepository,
    private val providerRepository: ProviderRepository
) : ViewModel() {

    /**
     * Null means there is no override, so assigning null makes the getter read from settings
     * again.
     */
    private var _userAgent: String? = null

    // Falls back to the configured user agent unless one was set explicitly.
    var userAgent: String?
        get() = _userAgent ?: settingsRepository.getUserAgent()
        set(value) {
            _userAgent = value
        }

    /**
     * With default settings there is no replay or buffer: emit waits for active collectors, and a
     * request emitted while none are collecting is lost.
     */
    val navRequest = MutableSharedFlow<NavigationRequest>()

    val webViewCallback = object : AlipayWebViewCallback {
        override fun onPayment(code: String) {
            viewModelScope.launch {
                // The bridge is looked up when the coroutine runs, not when the ViewModel is
                // built.
                NativeJsBridge.setQrCodeContent(
                    DependencyProvider.bridgeEventHandler.mainBridge.bridge,
                    code
                )
            }
        }

        override fun onClose() {
            viewModelScope.launch {
                uiStateRepository.uiAction.emit(UiAction.OnCloseBottomSheet)
            }
        }

        override fun loadPhone(url: String) {
            viewModelScope.launch {
                navRequest.emit(PhoneRequest(url))
            }
        }

        override fun loadMailto(url: String) {
            viewModelScope.launch {
                navRequest.emit(MailtoRequest(url))
            }
        }

        override fun loadExternalBrowser(url: String) {
            viewModelScope.launch {
                navRequest.emit(ExternalBrowserRequest(url))
            }
        }

        override fun requestLocationPermission(success: () -> Unit, error: (BCUiError) -> Unit) {
            // If locationProvider is null, the call is skipped and neither success nor error is
            // invoked.
            providerRepository.locationProvider?.requestLocationPermission(
                onGranted = success,
                onError = error
            )
        }

        override fun onError(errorType: BCUiError) {

        }
    }
}
