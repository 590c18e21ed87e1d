/*
 * Another navigation request without data, held as a single shared object.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

object DismissBottomSheet : NavigationRequest()
