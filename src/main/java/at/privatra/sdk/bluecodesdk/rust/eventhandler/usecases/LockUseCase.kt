/*
 * Locks the wrapper on the main thread. When a bridge is given, it then pushes the updated host
 * config, marks the SDK as not unlocked and fires the locked trigger. A failing lock returns false
 * before any bridge call.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Locks the SDK.
 *
 * Returns true if lock was successful, false if lock has been failed.
 */
@Suppress("TooGenericExceptionCaught")
internal class LockUseCase(
    private val wrapper: BCWrapper,
    private val uiStateRepository: UiStateRepository,
) {
    suspend operator fun invoke(bridge: NativeJsBridge?): Boolean = withContext(Dispatchers.Main) {
        try {
            wrapper.lock()
        } catch (e: Exception) {
            return@withContext false
        }

        // With a null bridge, a successful lock returns true and no locked trigger is emitted.
        bridge?.run {
            try {
                // Read after lock(), so the config sent reflects the locked state.
                val updatedConfig = wrapper.sdkHostConfig
                NativeJsBridge.setSdkHostConfig(this.bridge, updatedConfig.toJson())
                NativeJsBridge.setSdkUnlocked(this.bridge, false)
                uiStateRepository.vasSDKLockedTrigger.emit(Unit)
            } catch (e: Exception) {
                // The lock has already taken effect here, so false means that notifying failed,
                // not that the SDK is still unlocked.
                return@withContext false
            }
        }

        return@withContext true
    }
}
