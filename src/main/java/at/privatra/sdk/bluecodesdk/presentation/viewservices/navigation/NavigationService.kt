/*
 * Contract for screen changes: navigateTo handles one request directly, and subscribeNavigation
 * forwards every request of a shared flow to it.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

import kotlinx.coroutines.flow.SharedFlow

interface NavigationService {
    fun navigateTo(navigationRequest: NavigationRequest)

    /**
     * Suspends while it follows the flow; each request goes to navigateTo.
     */
    suspend fun subscribeNavigation(flow: SharedFlow<NavigationRequest>)
}
