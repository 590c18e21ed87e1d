/*
 * Turns the biometric unlock callbacks of BCTokenManager into a single coroutine result of type
 * Any?. An unlock result resumes with that Boolean, unlock and authentication errors resume by
 * throwing, and cancellation resumes with null.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenFingerprintException
import at.privatra.sdk.token.BCTokenManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UnlockWithBiometricsCallback(
    private val continuation: CancellableContinuation<Any?>,
) : BCTokenManager.BCTokenFingerprintCallback {
    override fun onUnlockError(error: BCTokenException) {
        // The isActive check lets only the first terminal callback resume; callbacks that arrive
        // later, or after cancellation, are ignored instead of resuming a second time.
        if (continuation.isActive) {
            continuation.resumeWithException(error)
        }
    }

    override fun onUnlockResult(result: Boolean) {
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    /**
     * Neither a successful nor a failed authentication attempt resumes here; the coroutine keeps
     * waiting for onUnlockResult, an error or cancellation.
     */
    override fun onAuthenticationSucceeded() {}

    override fun onAuthenticationFailed(error: BCTokenFingerprintException) {}

    override fun onAuthenticationError(error: BCTokenFingerprintException) {
        if (continuation.isActive) {
            continuation.resumeWithException(error)
        }
    }

    // A cancelled prompt resumes with null instead of an unlock result.
    override fun onAuthenticationCancelled() {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
