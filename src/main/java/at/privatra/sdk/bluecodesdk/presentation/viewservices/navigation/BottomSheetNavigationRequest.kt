/*
 * Carries a bottom sheet model for the navigation service to show.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

import at.privatra.sdk.bluecodesdk.business.models.BottomSheetModel

class BottomSheetNavigationRequest(val model: BottomSheetModel) : NavigationRequest()
