/*
 * Gives the callback a BCTokenInternalException, so a failed request always ends in onError.
 */
package at.privatra.sdk.token

/**
 * Reports a failed request whose cause the caller cannot act on.
 */
internal object CallbackNotifier {
    @JvmStatic
    fun notifyError(callback: BCTokenManager.BCTokenResultCallback<*>) = callback.onError(BCTokenInternalException())
}
