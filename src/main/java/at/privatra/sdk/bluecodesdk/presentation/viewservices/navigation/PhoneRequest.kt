/*
 * Asks the navigation service to prefill the dialer from a URL.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

class PhoneRequest(val url: String) : NavigationRequest()
