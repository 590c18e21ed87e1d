/*
 * Runs before each request is sent. Unless the request targets the access-token update path or
 * carries a true skipInterceptors attribute, every refresh interceptor refreshes in list order,
 * each under its own mutex. The auth interceptor, if present, then edits the request under its
 * mutex before the request is passed on.
 */
package at.calnoren.mpccore.remote.httpclient

import at.calnoren.mpccore.remote.interceptor.AuthInterceptor
import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.Sender
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.encodedPath
import io.ktor.util.AttributeKey
import kotlinx.coroutines.sync.withLock

/**
 * Invokes all the [interceptors] as well as the [authInterceptor] before sending the request.
 */
class RegisterInterceptorsContinuation(
    private val interceptors: List<RefreshInterceptor>,
    private val authInterceptor: AuthInterceptor?
) : suspend (Sender, HttpRequestBuilder) -> HttpClientCall {
    override suspend operator fun invoke(proceed: Sender, request: HttpRequestBuilder): HttpClientCall {
        val requestPath = request.url.encodedPath
        val isUpdateAccessToken = requestPath.contains("/v1/authentication/updateAccessToken")
        // A missing attribute counts as false, so interceptors run by default.
        val skipInterceptors = request.attributes.getOrNull(AttributeKey<Boolean>("skipInterceptors")) ?: false

        if (!isUpdateAccessToken && !skipInterceptors) {
            interceptors.forEach { interceptor ->
                interceptor.mutex.withLock {
                    interceptor.refresh(requestPath)
                }
            }
        }

        // Auth headers are still applied to token-update and skipped requests; a null auth
        // interceptor leaves the request untouched.
        authInterceptor?.mutex?.withLock {
            authInterceptor.intercept(request)
        }

        return proceed.execute(request)
    }
}
