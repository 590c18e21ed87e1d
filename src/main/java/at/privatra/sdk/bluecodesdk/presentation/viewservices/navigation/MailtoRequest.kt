/*
 * Asks the navigation service to open a mail link given as a URL.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

class MailtoRequest(val url: String) : NavigationRequest()
