/*
 * Adapts the reusable merchant token confirmation callback of BCTokenManager to a suspended
 * coroutine: the String result resumes it normally, while a BCTokenException resumes it by
 * throwing that error.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ConfirmReusableMerchantTokenRequestCallback(
    private val continuation: CancellableContinuation<String>,
) : BCTokenManager.BCTokenResultCallback<String> {
    override fun onResult(result: String) = continuation.resume(result, null)
    override fun onError(error: BCTokenException) = continuation.resumeWithException(error)
}
