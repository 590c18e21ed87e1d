/*
 * Sealed base type whose subclass picks which navigation branch runs.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

sealed class NavigationRequest
