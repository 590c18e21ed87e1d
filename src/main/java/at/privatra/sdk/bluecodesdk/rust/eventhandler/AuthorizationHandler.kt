/*
 * Handles two bridge events that need the user's credentials: action authorization and PIN change.
 * Authorization uses a one-time flag in UserRepository to choose between a biometrics-activation
 * unlock and a normal unlock. It then reports the outcome and the current host config to
 * nativeBridge. A PIN change reports success or failure as a SetNewPinResultDto. Both paths answer
 * the bridge and return true.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.SetNewPinResultDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import timber.log.Timber

internal class AuthorizationHandler(
    val wrapper: BCWrapper,
    val userRepository: UserRepository,
) : EventHandler {
    override fun dispose() {
        super.dispose()
    }

    override suspend fun handle(nativeBridge: NativeJsBridge, bridge: NativeJsBridge, event: BridgeEvent): Boolean {
        when (event) {
            is BridgeEvent.RequestActionAuthorization -> {
                val unlocked = try {
                    // The flag is cleared before the unlock call, so it applies to one request
                    // only, even when that unlock throws.
                    if (userRepository.activateBiometricsOngoing) {
                        userRepository.activateBiometricsOngoing = false
                        val unlockResponse = wrapper.unlockToActivateBiometrics(event.payload)
                        // biometrics use follows the unlock result
                        userRepository.useBiometrics = unlockResponse
                        unlockResponse
                    } else {
                        wrapper.unlock(event.payload)
                    }
                } catch (e: Exception) {
                    // An exception from either unlock counts as a denial, so the bridge still gets
                    // a false answer and the exception does not leave handle.
                    false
                }
                // Both branches send the same host config; only the authorized flag differs.
                if (unlocked) {
                    NativeJsBridge.isActionAuthorized(nativeBridge.bridge, true)
                    NativeJsBridge.setSdkHostConfig(nativeBridge.bridge, wrapper.sdkHostConfig.toJson())
                } else {
                    NativeJsBridge.isActionAuthorized(nativeBridge.bridge, false)
                    NativeJsBridge.setSdkHostConfig(nativeBridge.bridge, wrapper.sdkHostConfig.toJson())
                }

                return true
            }

            is BridgeEvent.SetNewPin -> {
                Timber.d("Set New Pin")
                try {
                    wrapper.changePin(event.oldPin, event.newPin)
                    NativeJsBridge.setNewPinResult(nativeBridge.bridge, SetNewPinResultDto(true).toJson())
                } catch (e: Throwable) {
                    Timber.e(e, "Error changing pin")
                    NativeJsBridge.setNewPinResult(nativeBridge.bridge, SetNewPinResultDto(false).toJson())
                }
                return true
            }
            else -> {}
        }
        return false
    }

    override fun init(bridge: NativeJsBridge) {
        super.init(bridge)
    }
}
