/*
 * Converts any Exception to a BCUiError: BCUiError instances pass through unchanged, token
 * no-network failures become BCUiNetworkError, and everything else becomes a BCUiGenericError
 * carrying the message.
 */
@file:JvmName("BCUiErrorKt")

package at.privatra.sdk.bluecodesdk.business.models

import at.privatra.sdk.token.BCTokenNoNetworkException

internal fun Exception.map(): BCUiError =
    when (this) {
        is BCUiError -> this
        is BCTokenNoNetworkException -> BCUiNetworkError
        else -> BCUiGenericError(this.message ?: "")
    }
