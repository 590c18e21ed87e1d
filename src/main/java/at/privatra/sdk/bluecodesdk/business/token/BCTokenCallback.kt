/*
 * Adapts the token manager's result callback, so implementers write only onSuccess and onError.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager

/**
 * The wrapper's name for a token manager result callback.
 */
typealias BCCallback<T> = BCTokenManager.BCTokenResultCallback<T>

/**
 * A token manager result callback whose result arrives as onSuccess.
 */
interface BCTokenCallback<T> : BCTokenManager.BCTokenResultCallback<T> {
    fun onSuccess(content: T)

    // Implementers must not override onResult, or onSuccess stops being called.
    override fun onResult(result: T) = onSuccess(result)

    override fun onError(e: BCTokenException)
}
