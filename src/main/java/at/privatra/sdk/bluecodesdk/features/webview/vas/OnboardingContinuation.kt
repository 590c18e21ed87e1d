/*
 * Opens the onboarding bottom sheet by sending an OpenBottomSheet event for the main bridge
 * through the bridge event handler, using the view model's bottom sheet background color.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.dtos.OpenBottomSheetDto
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

suspend fun VasWebViewViewModel.showOnboardingBottomSheet()
    =  bridgeEventHandler.handleEvent(bridgeEventHandler.mainBridge, BridgeEvent.OpenBottomSheet(
        OpenBottomSheetDto(BottomSheetContentType.ONBOARDING, bottomSheetBackgroundColor)
    ))
