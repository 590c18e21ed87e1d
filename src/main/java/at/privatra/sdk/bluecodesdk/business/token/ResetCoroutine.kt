/*
 * Resets SDK state and then brings the main JS bridge back in line with it. The user repository
 * and any custom NFC provider are reset first. The current unlocked flag and host config,
 * serialized to JSON, are then pushed to the bridge, and the bottom sheet is closed. Finally one
 * of two success notifications is sent, chosen by the securityReason flag.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class ResetCoroutine(
    private val wrapper: BCWrapper,
    private val securityReason: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            wrapper.userRepository.reset()
            wrapper.providerRepository.customNfcProvider?.reset()
            NativeJsBridge.setSdkUnlocked(
                wrapper.bridgeEventHandler.mainBridge.bridge,
                wrapper.isUnlocked
            )
            NativeJsBridge.setSdkHostConfig(
                wrapper.bridgeEventHandler.mainBridge.bridge,
                wrapper.sdkHostConfig.toJson()
            )
            wrapper.bridgeEventHandler.handleEvent(
                wrapper.bridgeEventHandler.mainBridge,
                BridgeEvent.CloseBottomSheet
            )

            // The success report comes last, so an exception in any earlier step is only logged
            // and neither notification is sent.
            if (securityReason) {
                NativeJsBridge.resetPrivatraForSecurityReasonSuccessful(wrapper.bridgeEventHandler.mainBridge.bridge, true)
            } else {
                NativeJsBridge.resetPrivatraSuccessful(wrapper.bridgeEventHandler.mainBridge.bridge, true)
            }
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Error Resetting")
        }
    }
}
