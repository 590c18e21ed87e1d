/*
 * Handles PIN entry and biometric unlock requests coming from the JS bridge. PIN entry is handed
 * to the use case unchanged. Biometric unlock runs through the wrapper with the current
 * `FragmentActivity`. It then refreshes the host config on the bridge and reports either success
 * or the wrapper's unlock state. Both events return true, and every other event returns false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.EnterPinUseCase
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.token.BCTokenException

class EnterPinHandler(
    private val wrapper: BCWrapper,
    private val userRepository: UserRepository,
    private val enterPinUseCase: EnterPinUseCase
) :
    EventHandler {

    override suspend fun handle(
        currentBridge: NativeJsBridge,
        bridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        when (event) {
            is BridgeEvent.EnterPin -> {
                enterPinUseCase(currentBridge, event.payload)
                return true
            }
            is BridgeEvent.UnlockWithBiometrics -> {
                // `result` has three outcomes. It holds the wrapper's Boolean, or false when a
                // `BCTokenException` is thrown. It is null when no `FragmentActivity` is available
                // or any other exception occurs.
                val result = try {
                    val activity = DependencyProvider.activity?.get() as? FragmentActivity
                    if (activity != null) {
                        wrapper.unlockWithBiometrics(activity)
                    } else {
                        null
                    }
                } catch (e: BCTokenException) {
                    false
                } catch (e: Exception) {
                    null
                }
                // The host config is sent before the outcome in every case, including null and
                // false results.
                NativeJsBridge.setSdkHostConfig(
                    currentBridge.bridge,
                    wrapper.sdkHostConfig.toJson()
                )
                when (result) {
                    true -> NativeJsBridge.unlockSuccessful(currentBridge.bridge)
                    // A false result stores biometrics as turned off in the user repository, while
                    // null leaves that setting unchanged. Both cases then report the wrapper's
                    // actual unlocked state rather than a failure.
                    false -> {
                        userRepository.useBiometrics = false
                        NativeJsBridge.setSdkUnlocked(
                            currentBridge.bridge,
                            wrapper.isUnlocked()
                        )
                    }
                    else -> NativeJsBridge.setSdkUnlocked(currentBridge.bridge, wrapper.isUnlocked())
                }
                return true
            }
            else -> return false
        }
    }
}
