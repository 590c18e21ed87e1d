/*
 * Sets a new pin on the wrapper on the main thread, stores the biometrics choice and the tutorial
 * flag, and reports to the bridge if one is given. It returns true only if every step, including
 * the bridge call, finishes without an exception.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetupPinUseCase(private val wrapper: BCWrapper, private val userRepository: UserRepository, private val settingsRepository: SettingsRepository) {
    suspend operator fun invoke(
        bridge: NativeJsBridge?,
        pin: String,
        useBiometrics: Boolean,
    ) = withContext(Dispatchers.Main) {
        try {
            wrapper.setupPin(pin, useBiometrics)
            // Both settings are written only after setupPin succeeds, so a rejected pin leaves
            // them unchanged.
            settingsRepository.showTutorial = true
            userRepository.useBiometrics = useBiometrics

            bridge?.run {
                // The SDK state is read after setup and sent along with the completion signal.
                NativeJsBridge.setupPinComplete(this.bridge, wrapper.getSdkState().value)
            }
            return@withContext true
        } catch (e: Exception) {
            bridge?.run {
                NativeJsBridge.setupPinFailed(this.bridge)
            }
            return@withContext false
        }
    }
}
