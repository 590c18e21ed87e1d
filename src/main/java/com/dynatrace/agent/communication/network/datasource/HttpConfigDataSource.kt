/*
 * Turns the HTTP response to a configuration request into an ApiResult. Status 429 becomes
 * TooManyRequests with a wait taken from Retry-After, and 405 or any code outside the accepted set
 * becomes UnexpectedError. For the other codes, the JSON body yields an agent state and, when the
 * server timestamp is newer than the stored one, a new Configuration2 with bounded sizes; the
 * ResponseHandler then parses the V3 config from the same body. Any parse failure gives
 * UnexpectedError, 200 gives Success, and any other accepted code gives Retry carrying the parsed
 * data.
 */
package com.dynatrace.agent.communication.network.datasource

import com.dynatrace.agent.common.connectivity.ConnectivityChecker
import com.dynatrace.agent.communication.CommunicationConfig2
import com.dynatrace.agent.communication.api.CommunicationState
import com.dynatrace.agent.communication.api.ServerDataUpdate
import com.dynatrace.agent.communication.network.request.RequestBuilder
import com.dynatrace.agent.communication.network.request.RequestEncoder
import com.dynatrace.agent.communication.network.response.ApiResult
import com.dynatrace.agent.communication.network.response.ParsedResponse
import com.dynatrace.agent.communication.network.response.ResponseHandler
import com.dynatrace.agent.communication.network.response.ResponseUtils
import com.dynatrace.agent.storage.db.StorageDatabase
import com.dynatrace.agent.storage.preference.Configuration2
import com.dynatrace.android.agent.util.AgentLog
import java.net.HttpURLConnection
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import org.json.JSONTokener

internal class HttpConfigDataSource(
    val client: Call.Factory,
    val requestBuilder: RequestBuilder,
    val requestEncoder: RequestEncoder,
    val responseHandler: ResponseHandler,
    val connectivity: ConnectivityChecker,
) {
    /**
     * config supplies the stored timestamp and the current V3 config; db supplies the appId that
     * the response's applicationId must match.
     */
    fun parseResponse(response: Response, config: CommunicationConfig2, db: StorageDatabase): ApiResult {
        if (response.code == 429) {
            // A missing or non-numeric header gives null, and the timeout then falls back to
            // DataSourceDefaults.defaultTimeout read as milliseconds; e.g. "Retry-After: 30" gives
            // 30 seconds, while "Retry-After: soon" gives the default.
            val retryAfterSeconds = (response.headers["Retry-After"] ?: "").toLongOrNull()
            val timeout = retryAfterSeconds?.seconds ?: DataSourceDefaults.defaultTimeout.milliseconds
            AgentLog.log("dtxCommunication", "erroneous response: too many requests; retry-after: $retryAfterSeconds")
            return ApiResult.TooManyRequests(timeout)
        }

        // 405 is in the list but is tested first, so it is rejected. That leaves 200, 400, 403,
        // 411, 413, 500 and 503 as the accepted codes, since 429 has already returned. The body is
        // read here only to log it.
        if (response.code == 405 ||
            response.code !in arrayOf(
                405,
                429,
                HttpURLConnection.HTTP_OK,
                HttpURLConnection.HTTP_UNAVAILABLE,
                HttpURLConnection.HTTP_INTERNAL_ERROR,
                HttpURLConnection.HTTP_LENGTH_REQUIRED,
                HttpURLConnection.HTTP_ENTITY_TOO_LARGE,
                HttpURLConnection.HTTP_FORBIDDEN,
                HttpURLConnection.HTTP_BAD_REQUEST,
            )
        ) {
            val body = response.body?.string()
            AgentLog.log("dtxCommunication", "erroneous response: unexpected response code: ${response.code}; body: $body")
            return ApiResult.UnexpectedError
        }

        // An OkHttp body can be read only once, so this string is kept and reused for the V2
        // parse, the V3 parse and every log line below.
        val body = response.body?.string() ?: run {
            AgentLog.log("dtxCommunication", "erroneous response: no body; response code: ${response.code}")
            return ApiResult.UnexpectedError
        }

        val responseHandler = responseHandler
        // A response carries a new configuration only when its timestamp is strictly greater than
        // this stored one.
        val currentTimestamp = config.configuration.timestamp
        val appId = db.appId
        // configV2 ends up as a ParsedResponse or null. Every rejection branch logs and evaluates
        // to null instead of throwing. Any exception, such as the cast failing on a non-object
        // body or getLong failing on a non-numeric timestamp, is caught below and also gives null.
        val configV2 = try {
            val json = JSONTokener(body).nextValue() as JSONObject

            val status = json.opt("status") as? String
            // A missing or non-string status becomes null before the check, so it passes only if
            // STATUS_NAMES contains null.
            if (status !in ResponseUtils.STATUS_NAMES) {
                AgentLog.log("dtxCommunication", "config parsing error: unknown status value")
                null
            } else {
                val dynamicConfig = json.optJSONObject("dynamicConfig")
                // Only these three strings are recognised: "priority=high" maps to Enabled(true)
                // and "enabled" to Enabled(false). A missing dynamicConfig or any other value
                // gives null, which rejects the whole response.
                val state = when (dynamicConfig?.opt("state") as? String) {
                    "priority=high" -> CommunicationState.Enabled(true)
                    "disabled" -> CommunicationState.Disabled.INSTANCE
                    "enabled" -> CommunicationState.Enabled(false)
                    else -> null
                }

                when {
                    state == null -> {
                        AgentLog.log("dtxCommunication", "config parsing error: unknown agent state")
                        null
                    }

                    else -> {
                        val timestamp = if (json.has("timestamp")) json.getLong("timestamp") else null
                        when {
                            // A missing or not-newer timestamp keeps the stored configuration, so
                            // only the state is returned and the configuration is null; e.g.
                            // stored 100 with response 100 gives no update, while response 101
                            // goes on to parse.
                            timestamp == null || timestamp <= currentTimestamp -> {
                                ParsedResponse(state, null)
                            }

                            else -> {
                                val environmentConfig = json.optJSONObject("environmentConfig")
                                val applicationConfig = json.optJSONObject("appConfig")
                                when {
                                    // When the timestamp is newer, both objects must be present or
                                    // the whole response is rejected, including its state.
                                    environmentConfig == null || applicationConfig == null -> {
                                        AgentLog.log("dtxCommunication", "config parsing error: invalid config update")
                                        null
                                    }

                                    // This compares with equals against the raw JSON value, so the
                                    // id must be present and match db.appId in both type and
                                    // value.
                                    appId != applicationConfig.opt("applicationId") -> {
                                        AgentLog.log("dtxCommunication", "config parsing error: appId mismatch")
                                        null
                                    }

                                    else -> {
                                        // the application config takes precedence over the environment config
                                        val firstConfig = when {
                                            // Precedence is decided per key, by presence alone: if
                                            // appConfig has the key, environmentConfig is never
                                            // consulted for it, even when appConfig's value is
                                            // unusable.
                                            applicationConfig.has("maxBeaconSizeKib") ->
                                                applicationConfig

                                            environmentConfig.has("maxBeaconSizeKib") ->
                                                environmentConfig

                                            else ->
                                                null
                                        }
                                        // If neither object has the key, the size is 1024.
                                        // Otherwise parseBoundedInt gets the chosen object with
                                        // 256, 10240 and 1024, and a null result also falls back
                                        // to 1024.
                                        val beaconSize = firstConfig?.let {
                                            ResponseUtils.parseBoundedInt(
                                                it,
                                                "maxBeaconSizeKib",
                                                256,
                                                10240,
                                                1024,
                                            )
                                        } ?: 1024
                                        val secondConfig = when {
                                            applicationConfig.has("maxEventSizeKib") ->
                                                applicationConfig

                                            environmentConfig.has("maxEventSizeKib") ->
                                                environmentConfig

                                            else ->
                                                null
                                        }
                                        // Resolved the same way as the beacon size, with 128, 1024
                                        // and 256 as arguments and 256 as the fallback.
                                        val eventSize = secondConfig?.let {
                                            ResponseUtils.parseBoundedInt(
                                                it,
                                                "maxEventSizeKib",
                                                128,
                                                1024,
                                                256,
                                            )
                                        } ?: 256
                                        // Capture is read only from appConfig and defaults to true
                                        // when absent.
                                        val capture = applicationConfig.optBoolean("capture", true)
                                        val newConfiguration = Configuration2(
                                            timestamp = timestamp,
                                            beaconSizeKiB = beaconSize,
                                            eventSizeKiB = eventSize,
                                            capture = capture,
                                        )
                                        ParsedResponse(state, newConfiguration)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (error: Exception) {
            AgentLog.logThrowable("dtxCommunication", "config parsing error: invalid JSON", error)
            null
        }

        // V3 parsing runs only after a successful V2 parse, starting from the current configV3 and
        // using the same body. If it throws, the whole update is discarded, even a valid V2
        // result.
        val data = configV2?.let {
            try {
                val configV3 = responseHandler.parseConfigV3(config.configV3, body)
                ServerDataUpdate(
                    state = it.state,
                    config = it.configuration,
                    configV3 = configV3,
                )
            } catch (error: Exception) {
                AgentLog.logThrowable("dtxCommunication", "config v3 parsing: invalid JSON", error)
                null
            }
        }

        return when {
            // A parse failure takes priority over the status code, so even a 200 with an unusable
            // body becomes UnexpectedError.
            data == null -> {
                AgentLog.log("dtxCommunication", "erroneous config received: parsing error; response code: ${response.code}; body: $body")
                ApiResult.UnexpectedError
            }

            response.code == HttpURLConnection.HTTP_OK -> {
                AgentLog.log("dtxCommunication", "successful response: $body")
                ApiResult.Success(data)
            }

            else -> {
                // This branch is reached for 400, 403, 411, 413, 500 and 503 with a parseable
                // body, and the parsed data still travels with the retry.
                AgentLog.log("dtxCommunication", "retrying due to erroneous response code: ${response.code}; body: $body")
                ApiResult.Retry(code = response.code.toString(), config = data)
            }
        }
    }
}
