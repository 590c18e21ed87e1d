/*
 * Carries text for the navigation service to offer through a share chooser.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

class ShareRequest(val content: String) : NavigationRequest()
