package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

import androidx.fragment.app.Fragment

/**
 * A fragment that hosts the SDK's bottom sheets: NavigationServiceImpl shows them in the child
 * fragment manager of the nearest one.
 */
abstract class NavigationHandler : Fragment()
