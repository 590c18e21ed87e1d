/*
 * Asks the navigation service to open a URL in an app outside this one.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

class ExternalBrowserRequest(val url: String) : NavigationRequest()
