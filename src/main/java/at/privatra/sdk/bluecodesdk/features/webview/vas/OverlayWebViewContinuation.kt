package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.dtos.OpenBottomSheetDto
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

/**
 * Same as onboarding, but with CUSTOM_URL content; url, title and the overlay's options are passed
 * on to the sheet as given.
 */
suspend fun VasWebViewViewModel.showCustomUrlBottomSheet(url: String, title: String?, options: String?)
    =  bridgeEventHandler.handleEvent(bridgeEventHandler.mainBridge, BridgeEvent.OpenBottomSheet(
        OpenBottomSheetDto(BottomSheetContentType.CUSTOM_URL, bottomSheetBackgroundColor, url, title, options = options)
    ))
