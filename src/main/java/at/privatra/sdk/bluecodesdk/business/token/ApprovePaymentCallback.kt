/*
 * Adapts the payment approval callback of BCTokenManager to a suspended coroutine: a Boolean
 * result resumes it normally, while a BCTokenException resumes it by throwing that error to the
 * caller.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ApprovePaymentCallback(
    private val continuation: CancellableContinuation<Boolean>,
) : BCTokenManager.BCTokenResultCallback<Boolean> {
    override fun onResult(result: Boolean) = continuation.resume(result, null)
    override fun onError(error: BCTokenException) = continuation.resumeWithException(error)
}
