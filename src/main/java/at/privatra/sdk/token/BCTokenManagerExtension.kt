/*
 * Starts the token manager's network requests that return a raw string result. Each public
 * function runs on the main thread and first checks synchronously that the session is registered
 * and that a network is available. If either check fails, it throws a BCTokenException subtype to
 * the caller. Otherwise it hands the work to ExecuteBackgroundRequestTask on the shared thread
 * pool, and the result or error later reaches the caller only through the callback. The
 * host-config request skips the session check.
 */
package at.privatra.sdk.token

import android.content.Context
import androidx.annotation.MainThread
import at.privatra.sdk.core.BCBackgroundTask
import at.privatra.sdk.network.isNetworkConnected
import java.util.Collections

/**
 * Throws BCTokenNoNetworkException when the context reports no connection.
 */
@Throws(BCTokenException::class)
private fun ensureNetworkConnected(context: Context) {
    if (!context.isNetworkConnected()) {
        throw BCTokenNoNetworkException()
    }
}

/**
 * Runs action on BCBackgroundTask's thread pool. Its return value goes to onResult, and any
 * exception it throws becomes an onError call.
 */
private fun executeBackgroundRequest(callback: BCTokenManager.BCTokenResultCallback<String>, action: () -> String) {
    ExecuteBackgroundRequestTask(
        action,
        { e -> callback.onError(e) },
        { result -> callback.onResult(result) }
    ).executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
}

/**
 * Throws BCTokenNotAllowedException unless sdkState equals one of validStates. The state is read
 * once, and when no states are given the check always throws.
 */
@Throws(BCTokenException::class)
private fun BCTokenSession.verifyState(vararg validStates: BCSdkState) {
    val currentState = sdkState
    val isStateValid = validStates.any { currentState == it }
    if (!isStateValid) {
        throw BCTokenNotAllowedException()
    }
}

@MainThread
@Throws(BCTokenException::class)
internal fun BCTokenManagerImpl.requestAmountModifiers(
    context: Context,
    httpsClient: BCTokenRestApi,
    session: BCTokenSession,
    identifier: String,
    callback: BCTokenManager.BCTokenResultCallback<String>
) {
    // The state check comes before the network check, so an unregistered session is reported as
    // not allowed even when the device is offline.
    session.verifyState(BCSdkState.SDK_REGISTERED)
    ensureNetworkConnected(context)
    executeBackgroundRequest(callback, AmountModifiersRequest(httpsClient, identifier))
}

@MainThread
@Throws(BCTokenException::class)
internal fun BCTokenManagerImpl.requestCountries(
    context: Context,
    httpsClient: BCTokenRestApi,
    session: BCTokenSession,
    callback: BCTokenManager.BCTokenResultCallback<String>
) {
    session.verifyState(BCSdkState.SDK_REGISTERED)
    ensureNetworkConnected(context)
    executeBackgroundRequest(callback) {
        // A null response is passed on to onResult as an empty string rather than reported as an
        // error.
        httpsClient.config.executeGetRequest("countries", null, false) ?: ""
    }
}

@MainThread
@Throws(BCTokenException::class)
internal fun BCTokenManagerImpl.requestCountryConfig(
    context: Context,
    httpsClient: BCTokenRestApi,
    session: BCTokenSession,
    countryCode: String,
    callback: BCTokenManager.BCTokenResultCallback<String>
) {
    session.verifyState(BCSdkState.SDK_REGISTERED)
    ensureNetworkConnected(context)
    executeBackgroundRequest(callback, CountryConfigRequest(httpsClient, countryCode))
}

@MainThread
@Throws(BCTokenException::class)
internal fun BCTokenManagerImpl.requestCurrencyRate(
    context: Context,
    httpsClient: BCTokenRestApi,
    session: BCTokenSession,
    countryCode: String,
    callback: BCTokenManager.BCTokenResultCallback<String>
) {
    session.verifyState(BCSdkState.SDK_REGISTERED)
    ensureNetworkConnected(context)
    executeBackgroundRequest(callback, CurrencyRateRequest(httpsClient, countryCode))
}

@MainThread
@Throws(BCTokenException::class)
internal fun BCTokenManagerImpl.requestInAppNotifications(
    context: Context,
    httpsClient: BCTokenRestApi,
    session: BCTokenSession,
    params: LinkedHashMap<String, Any>,
    callback: BCTokenManager.BCTokenResultCallback<String>
) {
    session.verifyState(BCSdkState.SDK_REGISTERED)
    ensureNetworkConnected(context)
    executeBackgroundRequest(callback, InAppNotificationsRequest(httpsClient, params))
}

@MainThread
@Throws(BCTokenException::class)
internal fun BCTokenManagerImpl.requestQrCodeInfo(
    context: Context,
    httpsClient: BCTokenRestApi,
    session: BCTokenSession,
    checkinCode: String,
    callback: BCTokenManager.BCTokenResultCallback<String>
) {
    session.verifyState(BCSdkState.SDK_REGISTERED)
    ensureNetworkConnected(context)
    executeBackgroundRequest(callback, QrCodeInfoRequest(httpsClient, checkinCode))
}

@MainThread
@Throws(BCTokenException::class)
internal fun BCTokenManagerImpl.requestSdkHostConfig(
    context: Context,
    httpsClient: BCTokenRestApi,
    sdkHost: String,
    callback: BCTokenManager.BCTokenResultCallback<String>
) {
    // There is no session state check here, so this request can run before the SDK is registered.
    ensureNetworkConnected(context)
    executeBackgroundRequest(callback) {
        // sdkHost is passed under the X-Sdk-Host key. As in requestCountries, a null response
        // becomes an empty string.
        httpsClient.config.executeGetRequest("public/sdk_host_config", Collections.singletonMap("X-Sdk-Host", sdkHost), true) ?: ""
    }
}

@MainThread
@Throws(BCTokenException::class)
internal fun BCTokenManagerImpl.sendInAppNotificationAcknowledgement(
    context: Context,
    httpsClient: BCTokenRestApi,
    session: BCTokenSession,
    params: LinkedHashMap<String, Any>,
    callback: BCTokenManager.BCTokenResultCallback<String>
) {
    session.verifyState(BCSdkState.SDK_REGISTERED)
    ensureNetworkConnected(context)
    executeBackgroundRequest(callback, AcknowledgementRequestCall(httpsClient, params))
}
