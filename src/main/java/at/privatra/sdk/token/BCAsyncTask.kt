package at.privatra.sdk.token

import at.privatra.sdk.core.BCBackgroundTask

/**
 * Internal extension on sync calls to perform the call asynchronously on a background thread
 */
internal fun <T> BCTokenManager.BCTokenResultCallback<T>.request(block: () -> T) {
    val backgroundTask = object : BCBackgroundTask<Void?, Void?, T>() {
        override fun handleError(error: Exception) {
            BCLog.e("BCTokenManager - Failed to request ${this::class.java.name}", error.message)
            this@request.onError(BCTokenInternalException())
        }

        override fun handleBackground(vararg params: Void?): T {
            return block()
        }

        override fun handleResult(result: T) {
            this@request.onResult(result)
        }

    }
    backgroundTask.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
}
