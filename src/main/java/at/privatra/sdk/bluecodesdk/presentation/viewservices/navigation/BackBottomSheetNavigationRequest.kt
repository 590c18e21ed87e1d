/*
 * A navigation request that carries no data, so one shared instance serves each use.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

object BackBottomSheetNavigationRequest : NavigationRequest()
