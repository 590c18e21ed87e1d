/*
 * Extends the common web view callback with the requests a VAS page can raise, such as payment,
 * overlays, notifications, sharing and location. VasWebView hands it to its JS bridge when the
 * assigned callback implements it, and calls getLoyaltyData after each completed load.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback

interface VasWebViewCallback : CommonWebViewCallback {
    fun onAllowResumeMiniApp(allowResume: Boolean)
    fun onNavigateToMerchantSuggestions()
    fun onOnboarding()
    fun onPayment(paymentData: String)
    fun onOverlayWebView(url: String, title: String?, heightInPercent: Int, options: String?, miniAppId: String?)
    fun onSetContentDeepLink(url: String)
    fun onSetLocalPushNotification(id: String)
    fun onRequestCancelLocalPushNotification(id: String)
    fun onRequestCurrentContractInfo()
    fun onVibrate(pattern: String? = null)
    fun onSound(name: String)
    fun onRequestVasHostConfig()
    fun onRequestLocation()
    fun setFullscreen(isFullscreen: Boolean)
    fun showNavigationOfCurrentBottomSheet()
    fun hideNavigationOfCurrentBottomSheet()
    fun onLoad(url: String)
    fun onCardWorkflowResult(result: String)
    fun requestOpenSettings()
    fun requestOpenQrcodeScanner()
    fun setMiniAppId(id: String)
    fun requestReview()
    fun share(url: String)
    fun requestSdkUnlock()
    fun requestVasAssertion(url: String)
    fun getCanPay()
    fun isFullscreen()
    /**
     * Returning null leaves no loyalty data pending, so nothing is sent to the page.
     */
    fun getLoyaltyData(): String?
}
