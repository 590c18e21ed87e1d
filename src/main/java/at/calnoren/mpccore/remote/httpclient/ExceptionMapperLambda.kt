/*
 * Turns any failure raised while sending a request into an MPCException whose MPCError marks it as
 * a timeout, offline, remote error or unknown. HttpClientConfigurer registers it in
 * HttpResponseValidator, where expectSuccess makes 4xx and 5xx replies arrive here as exceptions.
 * Every branch throws, so the call never returns normally.
 */
package at.calnoren.mpccore.remote.httpclient

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.remote.exception.toMpcError
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.HttpRequest
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.Json
import java.io.IOException

class ExceptionMapperLambda(private val json: Json) : suspend (Throwable, HttpRequest) -> Unit {

        /**
         * The request is not used in any branch; only the cause decides the mapping.
         */
        override suspend operator fun invoke(cause: Throwable, request: HttpRequest) {
            when (cause) {
                is ClientRequestException -> {
                    when {
                        // A 408 is reported as a timeout instead of having its body read as a
                        // remote error.
                        cause.response.status == HttpStatusCode.RequestTimeout ->
                            throw MPCException(MPCError.Timeout(cause))
                        else -> {
                            // All other 4xx replies go through toMpcError with the shared Json
                            // instance.
                            val remoteError = cause.toMpcError(json)
                            throw MPCException(remoteError)
                        }
                    }
                }
                is ServerResponseException -> {
                    when {
                        // A 504 counts as a timeout, and every other 5xx becomes Unknown.
                        cause.response.status == HttpStatusCode.GatewayTimeout ->
                            throw MPCException(MPCError.Timeout(cause))
                        else ->
                            throw MPCException(MPCError.Unknown(cause))
                    }
                }
                is HttpRequestTimeoutException -> throw MPCException(MPCError.Timeout(cause))
                is IOException -> throw MPCException(MPCError.Offline(cause))
                is MPCException -> { throw cause }
                else -> throw MPCException(MPCError.Unknown(cause))
            }
        }
}
