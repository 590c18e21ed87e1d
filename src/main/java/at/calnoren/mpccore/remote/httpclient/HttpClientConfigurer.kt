/*
 * Builds the shared Ktor client setup. Non-2xx replies throw and are remapped by
 * ExceptionMapperLambda, headers are logged through KtorLogger, and requests use the configured
 * timeout. Only when debug is true does it also set the base scheme and host, default headers and
 * JSON content negotiation. Both callers shown pass true.
 */
package at.calnoren.mpccore.remote.httpclient

import at.calnoren.mpccore.barcode.gs1.Gs1LambdaFunction
import at.calnoren.mpccore.remote.config.RemoteConfig
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.URLProtocol
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class HttpClientConfigurer(
    private val debug: Boolean,
    private val config: RemoteConfig,
    private val json: Json
) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        with(config) {
            // Makes Ktor throw on non-2xx responses, which is what feeds the exception mapper
            // below.
            expectSuccess = true

            if (debug) {
                defaultRequest {
                    // Base URL of the environment is split into scheme and host
                    val remoteConfig = this@HttpClientConfigurer.config
                    url.protocol = URLProtocol.createOrDefault(remoteConfig.environment.url.substringBefore("://"))
                    host = remoteConfig.environment.url.substringAfter("://")
                    // Content-Type is added only if these default headers lack it, so it is never
                    // appended twice.
                    if (headers[HttpHeaders.ContentType] == null) {
                        headers.append(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                    }
                    // For example, app type "MOBILE_POCKET" and version "5.2" give "MOBILE_POCKET/5.2/ANDROID".
                    headers.append(HttpHeaders.UserAgent, remoteConfig.appId + "/" + remoteConfig.baseUrl + "/ANDROID")
                    Gs1LambdaFunction(2).invoke(headers)
                }
                install(ContentNegotiation) { json(json) }
            }

            install(Logging) {
                logger = KtorLogger()
                // HEADERS logs request and response lines with their headers, but not bodies.
                level = LogLevel.HEADERS
            }
            HttpResponseValidator { handleResponseExceptionWithRequest(ExceptionMapperLambda(json)) }
            // The this@ qualifier is needed because inside with(config) the name config refers to
            // the HttpClientConfig parameter.
            install(HttpTimeout) { requestTimeoutMillis = this@HttpClientConfigurer.config.timeoutMillis }
        }
    }
}
