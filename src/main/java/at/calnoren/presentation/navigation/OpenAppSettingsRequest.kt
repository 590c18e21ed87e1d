/*
 * A single stateless navigation request, plus aliases; AppSettingsRequest and
 * OpenAppSettingsRequest name the same singleton object.
 */
package at.calnoren.presentation.navigation

/** Opens the system settings screen of this app. */
object OpenAppSettingsRequest : NavigationRequest2()

// Other names under which the code asks for the navigation classes.

typealias AppSettingsRequest = OpenAppSettingsRequest

typealias NavigationRequest = NavigationRequest2

typealias Navigator = NavigationPresenter
