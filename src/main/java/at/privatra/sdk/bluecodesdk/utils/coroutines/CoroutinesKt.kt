/*
 * Turns callback-based token manager calls into suspending calls and runs suspending work while a
 * progress flag is raised. runWithProgress raises the flag in a child coroutine, awaits the work
 * (optionally under a timeout), then cancels both coroutines so the flag is cleared.
 */
package at.privatra.sdk.bluecodesdk.utils.coroutines

import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * suspends coroutine until BCTokenResultCallback bc-client callback fires
 */
suspend fun <T> awaitCallback(block: (BCTokenManager.BCTokenResultCallback<T>) -> Unit): T {
    // The coroutine resumes with the callback's result, or throws the BCTokenException passed to
    // onError.
    return suspendCancellableCoroutine { cont ->
        val bcTokenResultCallback = object : BCTokenManager.BCTokenResultCallback<T> {
            override fun onError(error: BCTokenException) {
                cont.resumeWithException(error)
            }

            override fun onResult(result: T) {
                cont.resume(result)
            }
        }

        block(bcTokenResultCallback)
    }
}

suspend fun <T> CoroutineScope.runWithProgress(
    progress: MutableStateFlow<Boolean>?,
    timeoutMs: Long = -1,
    delayThreshold: Long = 1_000,
    block: suspend () -> T
): T {

    // shows progress until this job is cancelled
    val job = launch {
        try {
            progress?.value = true
            // A coroutine's own Job cannot complete while its body runs, so this waits until
            // cancelled and the finally then clears the flag.
            coroutineContext[Job]!!.join()
        } finally {
            progress?.value = false
        }
    }


    val deferred = async { block() }
    val result = try {
        // Zero or below, including the default -1, means no timeout; with 5000, a block still
        // running after 5 s throws TimeoutCancellationException.
        if (timeoutMs > 0) {
            withTimeout(timeoutMs) { deferred.await() }
        } else {
            deferred.await()
        }
    } finally {
        // Runs on success, error or timeout, so the work is stopped and the flag reset.
        deferred.cancel()
        job.cancel()
    }
    // progress is set to false in finally block

    return result

}
