/*
 * Adapts a string-producing action and two callbacks to BCBackgroundTask, which is the runner the
 * token manager's background requests use.
 */
package at.privatra.sdk.token

import at.privatra.sdk.core.BCBackgroundTask

internal class ExecuteBackgroundRequestTask(
    private val action: () -> String,
    private val errorCallback: (BCTokenException) -> Unit,
    private val resultCallback: (String) -> Unit
) : BCBackgroundTask<Void?, Void, String>() {

    @Throws(Exception::class)
    override fun handleBackground(vararg params: Void?): String {
        return action()
    }

    override fun handleResult(result: String) {
        resultCallback.invoke(result)
    }

    /**
     * Logs the original message, then reports a new BCTokenInternalException, so the callback
     * never receives the original exception or its type.
     */
    override fun handleError(error: Exception) {
        BCLog.e("BCTokenManager", error.message)
        val tokenException = BCTokenInternalException()
        errorCallback.invoke(tokenException)
    }
}
