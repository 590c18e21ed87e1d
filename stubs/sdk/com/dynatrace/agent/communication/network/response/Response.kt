// Stand-in for the response types of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves):
// what a configuration response comes to.
package com.dynatrace.agent.communication.network.response

import com.dynatrace.agent.communication.api.CommunicationState
import com.dynatrace.agent.communication.api.ServerDataUpdate
import com.dynatrace.agent.storage.preference.Configuration2
import com.dynatrace.android.agent.conf.ConfigurationV3
import kotlin.time.Duration

internal sealed class ApiResult {
    class Success(val data: ServerDataUpdate) : ApiResult()
    class Retry(val code: String, val config: ServerDataUpdate) : ApiResult()
    class TooManyRequests(val retryAfter: Duration) : ApiResult()
    object UnexpectedError : ApiResult()
}

internal class ParsedResponse(val state: CommunicationState, val configuration: Configuration2?)

/** The v3 part of a response: this agent reads none, so the current one stays. */
class ResponseHandler {
    fun parseConfigV3(current: ConfigurationV3?, body: String): ConfigurationV3? = current
}
