/*
 * Adapts the QR code processing callback of BCTokenManager to a suspended coroutine, resuming with
 * the BCTokenQRCodeResponse on success or throwing the BCTokenException on error. With a null
 * cancellation handler, a result arriving after cancellation is simply dropped.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTokenQRCodeResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ProcessQrCodeCallback(
    private val continuation: CancellableContinuation<BCTokenQRCodeResponse>,
) : BCTokenManager.BCTokenResultCallback<BCTokenQRCodeResponse> {
    override fun onResult(result: BCTokenQRCodeResponse) = continuation.resume(result, null)
    override fun onError(error: BCTokenException) = continuation.resumeWithException(error)
}
