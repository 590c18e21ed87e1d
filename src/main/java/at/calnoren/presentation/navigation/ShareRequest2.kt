/*
 * Navigation request carrying a share token for the shared element screen.
 */
package at.calnoren.presentation.navigation

class ShareRequest2(
    val shareToken: String
) : NavigationRequest2()
