/*
 * Turns VAS web view events from the bridge into UI state held in the UI state repository. Mount,
 * show, hide and unmount work on two shared flags, mounted and visible. Other handled events set a
 * value or emit their payload to a trigger, and a URL request is answered through the native
 * bridge. handle returns true when it handled the event.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeVas
import at.privatra.sdk.bluecodesdk.business.token.WebRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.SetVasUrlDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

class VasWebViewHandler(
    private val uiStateRepository: UiStateRepository,
    private val webRepository: WebRepository
) : EventHandler {

    override suspend fun handle(
        nativeBridge: NativeJsBridge,
        bridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        when (event) {
             is BridgeEvent.MountVasWebView -> {
                 // Mounting also makes the view visible at once, without a separate show event.
                 uiStateRepository.vasMounted.value = true
                 uiStateRepository.vasIsVisible.value = true
                 return true
             }
            is BridgeEvent.ShowVasWebView -> {
                // A show before any mount, or after an unmount, is ignored but still counts as
                // handled.
                if (uiStateRepository.vasMounted.value) {
                    uiStateRepository.vasIsVisible.value = true
                }
                return true
            }

            is BridgeEvent.HideVasWebView -> {
                uiStateRepository.vasIsVisible.value = false
                return true
            }

            is BridgeEvent.UnmountVasWebView -> {
                // Both flags end false, so a later show is ignored until a new mount.
                uiStateRepository.vasIsVisible.value = false
                uiStateRepository.vasMounted.value = false
                return true
            }
            is BridgeEvent.SetVasFullscreen -> {
               uiStateRepository.setVasFullscreen.emit(event.payload)
               return true
            }

            is BridgeEvent.SetVasDragHandlerHeight -> {
                uiStateRepository.vasDragHandlerHeight.value = event.height
                return true
            }

            is BridgeEvent.SetVasDeepLink -> {
                uiStateRepository.vasDeepLinkTrigger.emit(event.payload)
                return true
            }
            is BridgeEvent.SetVasMerchant -> {
                uiStateRepository.vasMerchantTrigger.emit(event.payload)
                return true
            }
            is BridgeEvent.SetCurrentContractInfo -> {
                uiStateRepository.vasUpdateContractInfoTrigger.emit(event.payload)
                return true
            }
            is BridgeEvent.SetVasHostConfig -> {
                uiStateRepository.vasUpdateVasHostConfigTrigger.emit(event.payload)
                return true
            }
            is BridgeEvent.RequestVasUrl -> {
                // Fetch the VAS URL and push it back to the bridge.
                val url = webRepository.getUrl(WebPageTypeVas)
                // The URL goes back as JSON in a SetVasUrlDto through nativeBridge, not bridge.
                NativeJsBridge.setVasUrl(nativeBridge.bridge, SetVasUrlDto(url).toJson())
                return true
            }
            else -> {}
        }

        // Any other event type ends here, telling the caller this handler did not take it.
        return false
    }
}
