/*
 * Chrome client for the web views. It keeps new windows inside the same view, suppresses console
 * output and routes geolocation prompts through the view's callback. That callback is set from
 * outside and may be null, in which case location is denied.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationService
import org.koin.core.component.inject

class CommonWebChromeClient(private val loadUrl: (String) -> Unit) : WebChromeClient(),
    KoinComponent {

    var callback: CommonWebViewCallback? = null
    private val locationService: LocationService by inject()

    /**
     * Returning true marks every console message as handled, so none reach the default log.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?) = true

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        val hrefMessage = view?.handler?.obtainMessage()
        view?.requestFocusNodeHref(hrefMessage)
        // The tapped link's address is read from the url key; without it the new window is
        // refused.
        val newWindowUrl = hrefMessage?.data?.getString("url")
        if (newWindowUrl != null) {
            loadUrl(newWindowUrl)
            return true
        }
        return false
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        val callbackListener = this.callback
        if (locationService.isLocationServiceEnabled() && callbackListener != null) {
            callbackListener.requestLocationPermission(
                CommonGeolocationGrantAction(origin, callback),
                { callback?.invoke(origin, false, false) }
            )
        } else {
            callback?.invoke(origin, false, false)
        }
    }
}
