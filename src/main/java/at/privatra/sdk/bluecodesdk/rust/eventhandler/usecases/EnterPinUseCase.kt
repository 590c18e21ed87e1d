/*
 * Checks an entered pin by unlocking the wrapper on the main thread and reports the outcome to the
 * bridge if one is given. Any exception counts as failure. In both cases the host config is sent
 * before the success or failure signal.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns [Boolean] depending on the pin set matching with the pin stored.
 */
class EnterPinUseCase(private val wrapper: BCWrapper) {
    suspend operator fun invoke(
        bridge: NativeJsBridge?,
        pin: String,
    ): Boolean = withContext(Dispatchers.Main) {
        try {
            wrapper.unlock(pin)

            // With a null bridge the unlock still happens and the result is returned; only the
            // notifications are skipped.
            bridge?.run {
                NativeJsBridge.setSdkHostConfig(this.bridge, wrapper.sdkHostConfig.toJson())
                NativeJsBridge.unlockSuccessful(this.bridge)
            }

            return@withContext true
        } catch (e: Exception) {
            bridge?.run {
                NativeJsBridge.setSdkHostConfig(this.bridge, wrapper.sdkHostConfig.toJson())
                NativeJsBridge.unlockFailed(this.bridge)
            }
            return@withContext false
        }
    }
}
